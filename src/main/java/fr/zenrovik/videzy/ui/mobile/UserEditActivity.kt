/*
 * Shows one user's profile fetched from the API and turns each switch or radio change into a
 * single-field update request. onCreate reads the id from the launching intent, then loadUser
 * fetches the record in the activity's lifecycle scope. bindUser fills the views and only then
 * attaches listeners, which all go through updateField with the user id, a field name and an
 * integer value.
 */
package fr.zenrovik.videzy.ui.mobile

import android.os.Bundle
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.data.api.models.UserDetail
import fr.zenrovik.videzy.data.api.models.UserUpdateRequest
import kotlinx.coroutines.launch

/**
 * Écran d'édition d'un utilisateur.
 *
 * Charge l'utilisateur via l'API et permet :
 * - Toggle : Actif, Ban, Gaming, Partage vues
 * - RadioGroup : Droits (Admin / Modo / User)
 *
 * Chaque changement appelle `updateUser` de l'API.
 */
class UserEditActivity : AppCompatActivity() {

    private lateinit var app: VidezyApplication
    private var userId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_edit)
        app = application as VidezyApplication

        // A missing extra yields the default 0, which counts as no user, so the screen closes
        // before any request.
        userId = intent.getIntExtra("user_id", 0)
        if (userId == 0) { finish(); return }

        loadUser()
    }

    private fun loadUser() {
        lifecycleScope.launch {
            try {
                val response = app.api.getUser(userId)
                // When success is false or user is null, nothing is bound and no message appears,
                // so the views keep their layout defaults.
                if (response.success) {
                    response.user?.let { bindUser(it) }
                }
            } catch (e: Exception) {
                Toast.makeText(this@UserEditActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun bindUser(u: UserDetail) {
        findViewById<TextView>(R.id.tvEditPseudo).text = u.pseudo
        findViewById<TextView>(R.id.tvEditMail).text = u.mail
        findViewById<TextView>(R.id.tvEditDate).text = u.dateInscription ?: "-"
        findViewById<TextView>(R.id.tvEditLastConnect).text = u.lastConnect ?: "Jamais"
        findViewById<TextView>(R.id.tvEditIp).text = u.ip ?: "-"
        findViewById<TextView>(R.id.tvEditLastVideo).text = u.lastVideo?.nomTmdb ?: "Aucune"

        val switchActif = findViewById<Switch>(R.id.switchActif)
        val switchBan = findViewById<Switch>(R.id.switchBan)
        val switchGaming = findViewById<Switch>(R.id.switchGaming)
        val switchPartage = findViewById<Switch>(R.id.switchPartage)
        val rgDroits = findViewById<RadioGroup>(R.id.rgDroits)

        // État initial
        switchActif.isChecked = u.actif == 1
        switchBan.isChecked = u.ban == 1
        switchGaming.isChecked = u.uploadGaming == 1
        switchPartage.isChecked = u.partageVues == 1
        // Droits 1 shows Admin and 2 shows Modo; any other value, such as 0 or 3, shows User.
        when (u.droits) {
            1 -> rgDroits.check(R.id.rbAdmin)
            2 -> rgDroits.check(R.id.rbModo)
            else -> rgDroits.check(R.id.rbUser)
        }

        // Listeners
        switchActif.setOnCheckedChangeListener { _, v -> updateField("actif", if (v) 1 else 0) }
        // Listeners are attached only after the initial states above are set, so filling the views
        // on load sends no update; each later toggle sends 1 when checked and 0 when unchecked.
        switchBan.setOnCheckedChangeListener { _, v -> updateField("ban", if (v) 1 else 0) }
        switchGaming.setOnCheckedChangeListener { _, v -> updateField("upload_gaming", if (v) 1 else 0) }
        switchPartage.setOnCheckedChangeListener { _, v -> updateField("partage_vues", if (v) 1 else 0) }
        rgDroits.setOnCheckedChangeListener { _, checkedId ->
            val droits = when (checkedId) {
                R.id.rbAdmin -> 1
                // Selecting User always sends 3, whatever value was loaded.
                R.id.rbModo -> 2
                else -> 3
            }
            updateField("droits", droits)
        }
    }

    /**
     * Each change gets its own coroutine in lifecycleScope, so a request still running when the
     * activity is destroyed is cancelled.
     */
    private fun updateField(field: String, value: Int) {
        lifecycleScope.launch {
            try {
                app.api.updateUser(UserUpdateRequest(userId, field, value))
                // This appears whenever updateUser returns without throwing; its result is not
                // read.
                Toast.makeText(this@UserEditActivity, "Enregistre", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this@UserEditActivity, "Erreur", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
