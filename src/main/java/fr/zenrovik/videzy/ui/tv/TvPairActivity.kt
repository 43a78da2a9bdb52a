/*
 * Runs the TV pairing screen: it asks the auth repository for a pairing code, shows that code with
 * the verification site, then polls every 3 seconds until validation, an "expired" status or the
 * local deadline. start() owns the single coroutine kept in job, and each call cancels the
 * previous one before resetting the three text views, so "new code" restarts cleanly. On success
 * it opens TvMainActivity in a fresh task and finishes; failures end in showError.
 */
package fr.zenrovik.videzy.ui.tv

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.util.AppErrors
import fr.zenrovik.videzy.util.Constants
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Écran de code : affiche le code, attend la validation depuis le mobile. */
class TvPairActivity : FragmentActivity() {

    private lateinit var app: VidezyApplication

    private lateinit var txtInstruction: TextView
    private lateinit var txtCode: TextView
    private lateinit var txtStatus: TextView

    /**
     * Holds the one running pairing coroutine. It is replaced on each start(), and lifecycleScope
     * also cancels it when the activity is destroyed.
     */
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_pair)
        app = application as VidezyApplication

        txtInstruction = findViewById(R.id.txtInstruction)
        txtCode = findViewById(R.id.txtCode)
        txtStatus = findViewById(R.id.txtStatus)

        findViewById<Button>(R.id.btnNewCode).setOnClickListener { start() }
        findViewById<Button>(R.id.btnCancel).setOnClickListener { finish() }
        start()
    }

    /** Tout passe dans un try/catch : les erreurs (hors annulation)
     *  sont affichées via showError. */
    private fun start() {
        // Cancelling first stops an older poll loop from overwriting the new code's text or
        // opening the main screen.
        job?.cancel()
        txtCode.text = ""
        txtStatus.text = ""
        txtInstruction.text = "Demande du code en cours…"

        job = lifecycleScope.launch {
            try {
                val start = app.authRepository.pairStart(
                    deviceName = "TV " + Build.MODEL
                ).getOrElse { err ->
                    val ae = AppErrors.from(err)
                    // The error detail is added on a second line only when it is non-null.
                    showError(ae.displayMessage + (ae.detail?.let { "\n$it" } ?: ""))
                    return@launch
                }

                val secret = start.secret
                val code = start.code
                // The success flag alone is not enough: polling needs secret, and the screen needs
                // code.
                if (!start.success || secret == null || code == null) {
                    showError(
                        AppErrors.api(start.message ?: "Code refusé par le serveur.").displayMessage
                    )
                    return@launch
                }

                val site = (start.verifyUrl ?: "${Constants.BASE_URL}appairer.php")
                    .removePrefix("https://")
                txtInstruction.text = "Sur votre téléphone, ouvrez\n$site\npuis connectez-vous (Google) et saisissez ce code :"
                txtCode.text = code
                txtStatus.text = "En attente de validation…"

                // expiresIn is in seconds; the default of 600 gives 600 * 1000L = 600000 ms, ten
                // minutes. The Long factor keeps the product from overflowing Int.
                val deadline = System.currentTimeMillis() + (start.expiresIn ?: 600) * 1000L
                while (System.currentTimeMillis() < deadline) {
                    delay(3_000)
                    // getOrNull turns a failed poll into null, so a network error counts as "not
                    // yet validated" and the loop goes on.
                    val poll = app.authRepository.pairPoll(secret).getOrNull()
                    // Both status "ok" and a non-null token are required before leaving the
                    // screen.
                    if (poll?.status == "ok" && poll.token != null) {
                        startActivity(
                            Intent(this@TvPairActivity, TvMainActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                        finish()
                        return@launch
                    }
                    // Server-side expiry ends the loop early with the same message as the local
                    // deadline.
                    if (poll?.status == "expired") break
                }
                txtCode.text = ""
                txtInstruction.text = "Le code a expiré."
                txtStatus.text = "Choisissez « Nouveau code »."
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showError(AppErrors.from(e).displayMessage)
            }
        }
    }

    private fun showError(message: String) {
        txtCode.text = ""
        txtInstruction.text = message
        txtStatus.text = "Choisissez « Nouveau code » pour réessayer."
    }
}
