package fr.zenrovik.videzy.mobile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.zenrovik.videzy.AppTest
import fr.zenrovik.videzy.USER
import fr.zenrovik.videzy.USER_PASSWORD
import fr.zenrovik.videzy.ui.mobile.MobileMainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail

/** Phone steps shared by the job tests: the main screen, taps on shown text, started screens. */
abstract class MobileTest : AppTest() {

    fun mainScreen(email: String = USER, password: String = USER_PASSWORD): MobileMainActivity {
        signIn(email, password)
        return launch(MobileMainActivity::class.java).get()
    }

    /** The next screen the app starts, which must be [cls]. */
    fun awaitStart(cls: Class<*>): Intent {
        var next: Intent? = null
        waitUntil("start of ${cls.simpleName}") { next = startedIntent(); next != null }
        assertEquals(cls.name, next!!.component?.className)
        return next!!
    }

    /** Taps the view showing exactly [text]: the click goes to its nearest clickable ancestor. */
    fun tap(root: View, text: String) {
        var v: View? = find(root, text) ?: return fail("nothing shows \"$text\"")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: return fail("\"$text\" is not clickable")).performClick()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    fun token(): String? = runBlocking { app.tokenManager.getToken() }
}
