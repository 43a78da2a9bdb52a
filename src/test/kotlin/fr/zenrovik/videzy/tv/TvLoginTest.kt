/*
 * Tests the ways a TV gets logged in or out. One test logs in through the launcher's LoginActivity
 * form. Another pairs by code, with the server validating the code in the phone's place. A third
 * covers the code's expiry, renewal and cancel, and the last covers the account screen. Login
 * state is read through app.tokenManager inside runBlocking. Each test ends by checking which
 * activity started next or that the screen is finishing.
 */
package fr.zenrovik.videzy.tv

import android.app.Activity
import android.widget.TextView
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.USER
import fr.zenrovik.videzy.USER_PASSWORD
import fr.zenrovik.videzy.ui.login.LoginActivity
import fr.zenrovik.videzy.ui.tv.TvAccountActivity
import fr.zenrovik.videzy.ui.tv.TvMainActivity
import fr.zenrovik.videzy.ui.tv.TvPairActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TvLoginTest : TvTest() {

    /**
     * Runs the view's click listener synchronously. The TextView cast also covers buttons.
     */
    private fun Activity.click(id: Int) = findViewById<TextView>(id).performClick()

    /**
     * Polls txtCode until it shows text, then returns the last text read. The lambda assigns code
     * on each check.
     */
    private fun waitCode(pair: Activity): String {
        var code = ""
        waitUntil("pairing code") { code = pair.findViewById<TextView>(R.id.txtCode).text.toString(); code.isNotEmpty() }
        return code
    }

    /** The launcher's login form, on a TV, opens the TV main screen. */
    @Test
    fun loginFromLauncherOpensTvMain() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher intent must resolve to LoginActivity, so a TV starts on the same login
        // screen as a phone.
        assertEquals(LoginActivity::class.java.name, launcher.component?.className)
        val login = launch(LoginActivity::class.java, launcher).get()
        login.findViewById<TextView>(R.id.editEmail).text = USER
        login.findViewById<TextView>(R.id.editPassword).text = USER_PASSWORD
        login.click(R.id.btnLogin)
        // With the television qualifiers, a successful login must lead to TvMainActivity.
        started(TvMainActivity::class.java)
        assertNotNull(runBlocking { app.tokenManager.getToken() })
        assertTrue(login.isFinishing)
    }

    /** The TV login's code button; once the phone validates the code, the TV is logged in. */
    @Test
    fun pairByCodeLogsIn() {
        // On a TV, this button must start TvPairActivity, which is then launched from the captured
        // intent.
        launch(LoginActivity::class.java).get().click(R.id.btnGoogle)
        val pair = launch(TvPairActivity::class.java, started(TvPairActivity::class.java)).get()
        // The test validates the shown code on the server itself, as a phone would. It must be
        // accepted for USER.
        assertTrue(server.validatePairCode(waitCode(pair), USER))
        // Each check moves the clock by 3000 ms so the pair screen's polling runs until it starts
        // TvMainActivity.
        started(TvMainActivity::class.java) { tick(3000) }
        assertNotNull(runBlocking { app.tokenManager.getToken() })
        // The pseudo saved with the token must be the paired user's, "Julie".
        assertEquals("Julie", runBlocking { app.tokenManager.getPseudo() })
    }

    /** An expired code says so, "Nouveau code" shows another one, "Annuler" closes. */
    @Test
    fun pairCodeExpiresRenewsAndCancels() {
        val pair = launch(TvPairActivity::class.java).get()
        val code = waitCode(pair)
        server.expirePairCode(code)
        // After the server expires the code, 3000 ms steps let the screen poll and show the expiry
        // message.
        waitUntil("expiry") { tick(3000); pair.shows("Le code a expiré.") }
        pair.click(R.id.btnNewCode)
        // A renewed code must differ from the expired one and clear the expiry message.
        assertNotEquals(code, waitCode(pair))
        assertFalse(pair.shows("Le code a expiré."))
        pair.click(R.id.btnCancel)
        assertTrue(pair.isFinishing)
    }

    /** The account shows who is signed in and the version; back closes; logout goes to login. */
    @Test
    fun accountShowsUserBackAndLogout() {
        signIn()
        val account = launch(TvAccountActivity::class.java).get()
        waitUntil("user") { account.shows("Julie") && account.shows(USER) }
        // The account screen must also show the version text.
        assertTrue(account.shows("Version 1.7"))
        account.click(R.id.btnLogout)
        started(LoginActivity::class.java)
        // Logout must clear the stored token as well as start LoginActivity.
        assertNull(runBlocking { app.tokenManager.getToken() })
        // The back button must still close the account screen after logout.
        account.click(R.id.btnBack)
        assertTrue(account.isFinishing)
    }
}
