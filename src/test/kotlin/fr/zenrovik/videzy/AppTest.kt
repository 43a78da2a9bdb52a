package fr.zenrovik.videzy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.zenrovik.videzy.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the app's tests: one stub server for the run, the app pointed at it through
 * videzy.base_url before the application starts, and the waits that a user's steps need.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val server: StubServer by lazy {
            StubServer.start().also { System.setProperty("videzy.base_url", it.baseUrl()) }
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server
        }
    }

    val app: VidezyApplication get() = RuntimeEnvironment.getApplication() as VidezyApplication

    @Before
    fun freshState() {
        server.reset()
        runBlocking { app.tokenManager.clear() }
    }

    /** Logs in through the app's own repository, which stores the token and the user. */
    fun signIn(email: String = USER, password: String = USER_PASSWORD) {
        val response = runBlocking { app.authRepository.login(email, password, "test") }.getOrThrow()
        check(response.success) { "stub refused $email" }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup()

    /** Runs the main looper until [done] holds; network replies arrive on other threads. */
    fun waitUntil(what: String, timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The activity that the app started last, taken off Robolectric's queue. */
    fun startedIntent(): Intent? = shadowOf(app).nextStartedActivity

    /** The texts that the views under [view] show; hidden views show nothing. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun Activity.shows(text: String): Boolean = texts(window.decorView).any { text in it }
}

const val USER = "user@videzy.test"
const val USER_PASSWORD = "user123"
const val ADMIN = "admin@videzy.test"
const val ADMIN_PASSWORD = "admin123"
