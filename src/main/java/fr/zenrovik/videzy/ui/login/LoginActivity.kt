package fr.zenrovik.videzy.ui.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.databinding.ActivityLoginBinding
import fr.zenrovik.videzy.ui.mobile.MobileMainActivity
import fr.zenrovik.videzy.ui.tv.TvMainActivity
import fr.zenrovik.videzy.ui.tv.TvPairActivity
import fr.zenrovik.videzy.util.AppErrors
import fr.zenrovik.videzy.util.Constants
import fr.zenrovik.videzy.util.FormFactorDetector
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Connexion commune mobile et TV.
 *
 * Mobile : email/mot de passe, ou connexion Google dans le navigateur, qui
 * renvoie vers videzy://login?token=… ; le token est validé via /me.
 *
 * TV : email/mot de passe, ou connexion Google par code depuis un téléphone.
 */
class LoginActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any listener or coroutine can run, so every later use finds it
     * initialised.
     */
    private lateinit var app: VidezyApplication
    private lateinit var viewModel: LoginViewModel
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        app = application as VidezyApplication
        viewModel = LoginViewModel(app.authRepository)

        binding.btnLogin.setOnClickListener {
            // Both fields are trimmed, so surrounding spaces in the password are dropped too.
            val email = binding.editEmail.text.toString().trim()
            val password = binding.editPassword.text.toString().trim()
            viewModel.login(email, password)
        }

        if (FormFactorDetector.isTv(this)) {
            binding.btnGoogle.text = "Connexion par code (Google, depuis un téléphone)"
            binding.btnGoogle.setOnClickListener {
                startActivity(Intent(this, TvPairActivity::class.java))
            }
        } else {
            binding.btnGoogle.setOnClickListener {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${Constants.BASE_URL}google_login.php?app=1")))
                    // Runs only after startActivity returned, so when no browser exists the
                    // exception skips it and no pending Google login is recorded.
                    lifecycleScope.launch { app.tokenManager.setGooglePending() }
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "Aucun navigateur disponible pour la connexion Google.", Toast.LENGTH_LONG).show()
                }
            }
        }

        // Success calls openMain, which finishes the activity, so the login button is not
        // re-enabled on that path.
        viewModel.loginState.observe(this) { state ->
            when (state) {
                is LoginViewModel.LoginState.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.btnLogin.isEnabled = false
                }
                is LoginViewModel.LoginState.Success -> {
                    binding.progressBar.visibility = View.GONE
                    openMain()
                }
                is LoginViewModel.LoginState.Error -> {
                    binding.progressBar.visibility = View.GONE
                    binding.btnLogin.isEnabled = true
                    Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                }
                is LoginViewModel.LoginState.Idle -> {
                    binding.progressBar.visibility = View.GONE
                    binding.btnLogin.isEnabled = true
                }
            }
        }

        // Covers a deep link that starts the activity fresh, while onNewIntent covers an instance
        // that is already open.
        handleGoogleReturn(intent)
    }

    // L'intent de retour Google peut aussi arriver ici si l'activité est déjà ouverte.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the deep link rather than the
        // launch intent.
        setIntent(intent)
        handleGoogleReturn(intent)
    }

    private fun handleGoogleReturn(incoming: Intent?) {
        if (incoming == null) return
        val data = incoming.data ?: return
        // Any other URI, or an ordinary launch with no data, leaves the screen untouched.
        if (data.scheme != "videzy" || data.host != "login") return

        val token = data.getQueryParameter("token") ?: return
        if (token.isBlank()) return
        // Efface l'URI de retour pour ne pas la traiter une seconde fois.
        incoming.data = null

        binding.progressBar.visibility = View.VISIBLE
        // Only the Google button is disabled here and fail re-enables it, while the email login
        // button keeps the state set by the observer.
        binding.btnGoogle.isEnabled = false

        lifecycleScope.launch {
            try {
                // Seul le retour d'une connexion ouverte par l'app est pris, une seule fois.
                if (!app.tokenManager.takeGooglePending()) {
                    fail("Compte Google refusé.")
                    return@launch
                }
                // Enregistre d'abord le token seul, puis le valide via /me.
                app.tokenManager.saveAuth(token, 0, "", "", 3)
                // If this call throws, the catch below clears the token saved just before it.
                val response = app.api.getMe()
                val user = response.user
                if (response.success && user != null) {
                    app.tokenManager.saveAuth(
                        token = token,
                        userId = user.id,
                        pseudo = user.pseudo,
                        email = user.email,
                        droits = user.droits
                    )
                    openMain()
                } else {
                    // Removes the token saved before validation, so a rejected account leaves no
                    // stored session.
                    app.tokenManager.clear()
                    fail(response.message ?: "Compte Google refusé.")
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine, for instance when the activity is
                // destroyed, neither clears the session nor shows an error toast.
                throw e
            } catch (e: Throwable) {
                app.tokenManager.clear()
                fail(AppErrors.from(e).displayMessage)
            }
        }
    }

    private fun fail(message: String) {
        binding.progressBar.visibility = View.GONE
        binding.btnGoogle.isEnabled = true
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun openMain() {
        val target = if (FormFactorDetector.isTv(this)) {
            TvMainActivity::class.java
        } else {
            MobileMainActivity::class.java
        }
        startActivity(Intent(this, target))
        // Finishing removes the login screen from the back stack, so Back from the home screen
        // does not return here.
        finish()
    }
}
