package fr.zenrovik.videzy.tv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import fr.zenrovik.videzy.AppTest
import fr.zenrovik.videzy.data.api.models.FicheCard
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** TV screens: the television configuration, and the ways into Leanback rows. */
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
abstract class TvTest : AppTest() {

    /** Moves the main looper's clock: coroutine delays and debounces run on it. */
    fun tick(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for the next started activity and checks its class. */
    fun started(cls: Class<*>, step: () -> Unit = {}): Intent {
        var next: Intent? = null
        waitUntil("${cls.simpleName} started") { step(); next = startedIntent(); next != null }
        assertEquals(cls.name, next!!.component?.className)
        return next!!
    }

    fun FragmentActivity.content(): Fragment = supportFragmentManager.findFragmentById(android.R.id.content)!!

    fun ObjectAdapter.all(): List<Any> = (0 until size()).map { get(it) }

    /** The list rows by header name, each with its items. */
    fun ObjectAdapter.rows(): Map<String?, List<Any>> =
        all().filterIsInstance<ListRow>().associate { it.headerItem?.name to it.adapter.all() }

    fun List<Any>.ids() = map { (it as FicheCard).id }

    /** Clicks the row item (card, menu entry, action button) that shows [text] on one of its lines. */
    fun Activity.clickItem(text: String) {
        var item: View? = null
        waitUntil("an item showing $text") {
            item = views(window.decorView).firstOrNull { v ->
                v.parent is HorizontalGridView && texts(v).any { text in it.lines() }
            }
            item != null
        }
        // Cards sit in a shadow wrapper; the click listener is on the card inside.
        (views(item!!).firstOrNull { it.hasOnClickListeners() } ?: item!!).performClick()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
