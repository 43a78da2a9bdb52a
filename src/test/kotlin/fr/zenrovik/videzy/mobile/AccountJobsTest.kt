/*
 * Covers account jobs through the real screens against the test server: which navigation items an
 * admin sees and the user edit flow, the About screen, logout, and clearing a token the server
 * refuses. Activities that the app starts are taken from awaitStart and launched by the test, and
 * then waitUntil polls until the screen or the server state matches.
 */
package fr.zenrovik.videzy.mobile

import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.zenrovik.videzy.ADMIN
import fr.zenrovik.videzy.ADMIN_PASSWORD
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.USER
import fr.zenrovik.videzy.ui.login.LoginActivity
import fr.zenrovik.videzy.ui.mobile.AboutActivity
import fr.zenrovik.videzy.ui.mobile.MobileUsersActivity
import fr.zenrovik.videzy.ui.mobile.UserEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountJobsTest : MobileTest() {

    /** Only an admin sees nav_users; users list -> edit screen whose switch and role reach the server. */
    @Test
    fun usersForAdminsOnly() {
        // Signed in as the plain user; the home row is awaited so the menu has been set up before
        // its visibility is checked.
        val plain = mainScreen()
        waitUntil("home") { plain.shows("Nouveaux films") }
        assertFalse(plain.findViewById<BottomNavigationView>(R.id.bottomNav).menu.findItem(R.id.nav_users).isVisible)

        // A second main screen, signed in as admin, is used to check the menu item.
        val nav = mainScreen(ADMIN, ADMIN_PASSWORD).findViewById<BottomNavigationView>(R.id.bottomNav)
        waitUntil("nav_users shown") { nav.menu.findItem(R.id.nav_users).isVisible }
        nav.selectedItemId = R.id.nav_users
        // Robolectric only records the start, so the recorded intent is launched by hand.
        val users = launch(MobileUsersActivity::class.java, awaitStart(MobileUsersActivity::class.java)).get()
        // Both a name and a role label must show, so the tiles have loaded with their data.
        waitUntil("users") { users.shows("Marc") && users.shows("MODO") }
        tap(users.window.decorView, "Marc")
        val editIntent = awaitStart(UserEditActivity::class.java)
        // Marc's tile carries user_id 3, which matches the server's record used below.
        assertEquals(3, editIntent.getIntExtra("user_id", 0))

        val edit = launch(UserEditActivity::class.java, editIntent).get()
        waitUntil("user loaded") { edit.findViewById<TextView>(R.id.tvEditMail).text.toString() == "marc@videzy.test" }
        edit.findViewById<Switch>(R.id.switchBan).performClick()
        // The switch sends ban = 1 to the server for user 3; the test polls the server rather than
        // the screen.
        waitUntil("ban saved") { server.user(3)["ban"] == 1 }
        edit.findViewById<RadioButton>(R.id.rbAdmin).performClick()
        // Choosing rbAdmin saves droits = 1 for the same user.
        waitUntil("droits saved") { server.user(3)["droits"] == 1 }
    }

    /** About shows the account and the server's addresses. */
    @Test
    fun aboutScreen() {
        // The About button is tapped on the main screen of the default account, and the started
        // intent is then launched.
        mainScreen().findViewById<android.view.View>(R.id.btnAbout).performClick()
        val about = launch(AboutActivity::class.java, awaitStart(AboutActivity::class.java)).get()
        fun text(id: Int) = about.findViewById<TextView>(id).text.toString()
        // The IP is awaited first because the DNS lookup runs off the main thread; the server
        // listens on loopback.
        waitUntil("server ip") { text(R.id.tvServerIp) == "127.0.0.1" }
        // The pseudo and email belong to the account that mainScreen() signs in by default.
        assertEquals("Julie", text(R.id.tvPseudo))
        assertEquals(USER, text(R.id.tvEmail))
        // The API address is the site address with "api/" appended.
        assertEquals(server.baseUrl() + "api/", text(R.id.tvApiUrl))
        assertEquals(server.baseUrl(), text(R.id.tvSiteUrl))
    }

    /** Logout clears the token and goes back to login. */
    @Test
    fun logout() {
        val main = mainScreen()
        main.findViewById<android.view.View>(R.id.btnLogout).performClick()
        // Logout must start the login screen, leave no stored token, and finish the main activity.
        awaitStart(LoginActivity::class.java)
        assertNull(token())
        assertTrue(main.isFinishing)
    }

    /** Calls carry the stored token; once the server refuses it (401), it is cleared. */
    @Test
    fun expiredTokenIsCleared() {
        val main = mainScreen()
        waitUntil("home loaded with the token") { main.shows("Nouveaux films") }
        assertNotNull(token())
        // After the reset, the token in the app is unknown to the server, so the next call is
        // answered with 401.
        server.reset() // forgets every issued token
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_favoris
        // Changing to the favourites tab makes an authenticated call, and its refusal must clear
        // the stored token.
        waitUntil("token cleared") { token() == null }
    }
}
