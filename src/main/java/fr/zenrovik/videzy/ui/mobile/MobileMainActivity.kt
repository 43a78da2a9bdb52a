/*
 * Hosts the mobile home screen, where a bottom navigation bar swaps fragments into contentFrame
 * and the users entry, the about button and the logout button open other activities. The users
 * entry is only made visible after an asynchronous rights check returns 1; otherwise it keeps
 * whatever visibility the layout gives it. Logout waits for authRepository.logout to finish before
 * it opens the login screen and closes this activity.
 */
package fr.zenrovik.videzy.ui.mobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.ui.login.LoginActivity
import kotlinx.coroutines.launch

class MobileMainActivity : AppCompatActivity() {

    lateinit var app: VidezyApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_main)
        app = application as VidezyApplication

        val bottomNav = findViewById<BottomNavigationView>(R.id.bottomNav)

        // Afficher Utilisateurs uniquement si droits == 1
        lifecycleScope.launch {
            val droits = app.tokenManager.getDroits()
            // Only the value 1 unhides the item. Any other value leaves it untouched, so a hidden
            // default in the layout stays hidden.
            if (droits == 1) {
                bottomNav.menu.findItem(R.id.nav_users)?.isVisible = true
            }
        }

        // Charger l'accueil par défaut
        if (savedInstanceState == null) {
            // On recreation the FragmentManager restores the shown fragment itself, so replacing
            // it here would throw the user back to home.
            showFragment(HomeFragment())
        }

        // Returning true shows the tapped item as selected. Each tap builds a fresh fragment, so a
        // tab keeps no state across switches.
        bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home -> { showFragment(HomeFragment()); true }
                R.id.nav_search -> { showFragment(SearchFragment()); true }
                R.id.nav_categories -> { showFragment(CategoriesFragment()); true }
                R.id.nav_favoris -> { showFragment(FavorisFragment()); true }
                R.id.nav_users -> {
                    startActivity(Intent(this, MobileUsersActivity::class.java))
                    true
                }
                else -> false
            }
        }

        findViewById<View>(R.id.btnAbout).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        findViewById<View>(R.id.btnLogout).setOnClickListener {
            // Runs in lifecycleScope: if the activity is destroyed before logout completes, the
            // login screen is never opened.
            lifecycleScope.launch {
                app.authRepository.logout()
                startActivity(Intent(this@MobileMainActivity, LoginActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Uses replace with no back stack, so Back leaves the activity instead of returning to the
     * previous tab.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentFrame, fragment)
            .commit()
    }
}
