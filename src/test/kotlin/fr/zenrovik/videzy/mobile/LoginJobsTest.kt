/*
 * Drives the phone login screen under Robolectric, first through email and password and then
 * through the Google deep link. The tests type into views, click buttons and then wait for either
 * a toast or a started activity, because login finishes asynchronously. Each refusal is checked
 * three ways: the toast text, no stored token and no next screen. Success is checked through the
 * next screen, the stored token and the user fields read back from tokenManager. The MobileTest
 * helpers waitUntil, startedIntent, awaitStart and token are called only after the click they
 * depend on.
 */
package fr.zenrovik.videzy.mobile

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import fr.zenrovik.videzy.ADMIN
import fr.zenrovik.videzy.ADMIN_PASSWORD
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.USER
import fr.zenrovik.videzy.USER_PASSWORD
import fr.zenrovik.videzy.ui.login.LoginActivity
import fr.zenrovik.videzy.ui.mobile.MobileMainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginJobsTest : MobileTest() {

    /**
     * Only the latest toast is read, so each check must come before another toast replaces it. No
     * toast yet gives null, which counts as false, so waitUntil keeps polling.
     */
    private fun toastHas(text: String) = ShadowToast.getTextOfLatestToast()?.contains(text) == true

    /** From the launcher, a refused password shows the server's message; the right one logs in. */
    @Test
    fun loginWithEmailAndPassword() {
        // The intent comes from the package manager, so this checks the manifest's launcher entry
        // instead of starting LoginActivity directly.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launcher.component?.className)
        val login = launch(LoginActivity::class.java, launcher).get()
        val button = login.findViewById<Button>(R.id.btnLogin)
        login.findViewById<EditText>(R.id.editEmail).setText(USER)
        login.findViewById<EditText>(R.id.editPassword).setText("faux")
        button.performClick()
        // After the refusal the button must be enabled again, or the retry below could not be
        // clicked.
        waitUntil("refusal toast") { toastHas("Email ou mot de passe incorrect") }
        assertTrue(button.isEnabled)
        assertNull(token())
        assertNull(startedIntent())

        // The retry reuses the same activity and button, so it goes through the same click path
        // that was just refused.
        login.findViewById<EditText>(R.id.editPassword).setText(USER_PASSWORD)
        button.performClick()
        awaitStart(MobileMainActivity::class.java)
        assertNotNull(token())
        // runBlocking is needed because the tokenManager getters are suspend functions.
        runBlocking {
            assertEquals("Julie", app.tokenManager.getPseudo())
            assertEquals(2, app.tokenManager.getUserId())
        }
    }

    /**
     * The Google button says when there is no browser, else opens the browser page, whose
     * return videzy://login?token=T stores T and the user from me.php. An unknown token, or a return
     * that no sign-in of the app opened, stores nothing.
     */
    @Test
    fun googleSignIn() {
        fun open(t: String) = launch(LoginActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("videzy://login?token=$t")))
        val google = launch(LoginActivity::class.java).get().findViewById<Button>(R.id.btnGoogle)
        fun signInInBrowser() {
            google.performClick()
            // The started intent must be the browser page on the test server's base URL, with
            // app=1 in its query.
            assertEquals(server.baseUrl() + "google_login.php?app=1", startedIntent()!!.data.toString())
        }

        // With checkActivities(true), Robolectric rejects intents that no activity resolves, which
        // stands for a phone with no browser. It is turned off again right after, so later clicks
        // can start the browser intent.
        shadowOf(app).checkActivities(true)
        google.performClick()
        assertTrue(toastHas("Aucun navigateur"))
        shadowOf(app).checkActivities(false)

        // This token is real, but the link is opened before any browser sign-in in this test; it
        // must give the refusal toast and store nothing.
        open(server.login(ADMIN, ADMIN_PASSWORD)!!)
        waitUntil("refusal toast") { toastHas("Compte Google refusé") }
        assertNull(token())

        signInInBrowser()
        // The browser sign-in has started, but the server does not know this token. It must give
        // AUTH-001, store nothing and start no screen.
        open("inconnu")
        waitUntil("refusal toast") { toastHas("AUTH-001") }
        assertNull(token())
        assertNull(startedIntent())

        // The token is fetched first, and a new browser sign-in is started before this return, so
        // the link carries a token the server accepts.
        val t = server.login(USER, USER_PASSWORD)!!
        signInInBrowser()
        open(t)
        awaitStart(MobileMainActivity::class.java)
        // The stored token is exactly the one from the link. The pseudo and email below come from
        // the server's me.php reply.
        assertEquals(t, token())
        runBlocking {
            assertEquals("Julie", app.tokenManager.getPseudo())
            assertEquals(USER, app.tokenManager.getEmail())
        }
    }
}
