/*
 * TV account screen that shows the app version and the stored pseudo and email. The logout button
 * signs out and restarts at the login screen in a fresh task, and the back button just closes this
 * screen.
 */
package fr.zenrovik.videzy.ui.tv

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import fr.zenrovik.videzy.BuildConfig
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.ui.login.LoginActivity
import kotlinx.coroutines.launch

class TvAccountActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_account)

        val app = application as VidezyApplication

        // Version
        findViewById<TextView>(R.id.txtVersion).text = "Version ${BuildConfig.VERSION_NAME}"

        // Charger pseudo et email depuis TokenManager
        lifecycleScope.launch {
            findViewById<TextView>(R.id.txtPseudo).text = app.tokenManager.getPseudo()
            findViewById<TextView>(R.id.txtEmail).text = app.tokenManager.getEmail()
        }

        // Déconnexion
        findViewById<Button>(R.id.btnLogout).setOnClickListener {
            lifecycleScope.launch {
                // Logout completes before the login screen is started, so login never opens over a
                // session that is still active.
                app.authRepository.logout()
                val intent = Intent(this@TvAccountActivity, LoginActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from login cannot
                // return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        }

        // Retour
        findViewById<Button>(R.id.btnBack).setOnClickListener {
            finish()
        }

        // Focus sur déconnexion
        findViewById<Button>(R.id.btnLogout).requestFocus()
    }
}
