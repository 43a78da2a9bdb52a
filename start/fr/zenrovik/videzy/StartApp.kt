package fr.zenrovik.videzy

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import fr.zenrovik.videzy.ui.login.LoginActivity
import java.io.File
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a device does, on the stub server: VidezyApplication from the manifest, then
 * the activity of the manifest's launcher intent, once as a phone and once as a TV. Not a test:
 * the README's start command runs it alone. Each screen is saved under target/start/ as text and
 * PNG; with -Dvidezy.email and -Dvidezy.password it also logs in and saves the screen that opens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun phone() = start("phone")

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun tv() = start("tv")

    private fun start(name: String) {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val login = launch(LoginActivity::class.java, intent).get()
        save(login, "$name-1-login")

        val email = System.getProperty("videzy.email") ?: return
        login.findViewById<EditText>(R.id.editEmail).setText(email)
        login.findViewById<EditText>(R.id.editPassword).setText(System.getProperty("videzy.password").orEmpty())
        login.findViewById<Button>(R.id.btnLogin).performClick()
        var next: Intent? = null
        waitUntil("the screen that follows the login") { next = startedIntent(); next != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next!!.component!!.className) as Class<Activity>
        val main = launch(cls, next!!).get()
        // Rows and images arrive while the main looper runs.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        save(main, "$name-2-${cls.simpleName}")
    }

    private fun save(activity: Activity, file: String) {
        val dir = File("target/start").apply { mkdirs() }
        val root = activity.window.decorView
        File(dir, "$file.txt").writeText(texts(root).filter { it.isNotBlank() }.joinToString("\n") + "\n")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start/$file.png and $file.txt")
    }
}
