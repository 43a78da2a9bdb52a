/*
 * Binds UserTileAdapter rows one at a time and checks the colour of the status view and of the
 * droits label. The cases are combinations of droits, actif and ban. Each case is bound into a
 * fresh holder created with a plain FrameLayout as parent, so no RecyclerView is involved.
 */
package fr.zenrovik.videzy.rules

import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.TextView
import fr.zenrovik.videzy.AppTest
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.data.api.models.UserRow
import fr.zenrovik.videzy.ui.mobile.UserTileAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

class UserTileAdapterTest : AppTest() {

    /** Status bar: banned grey over inactive dark grey over the droits colour; the label keeps the droits colour. */
    @Test
    fun statusColours() {
        // Each Triple is (droits, actif, ban) and maps to the expected (status, label) ARGB
        // values. The cases cover a banned user, an inactive user and active users with each
        // droits value.
        val cases = listOf( // droits, actif, ban -> status, label
            Triple(1, 0, 1) to (0xFF888888 to 0xFFF44336), Triple(1, 0, 0) to (0xFF444444 to 0xFFF44336),
            Triple(2, 1, 1) to (0xFF888888 to 0xFFFF9800), Triple(1, 1, 0) to (0xFFF44336 to 0xFFF44336),
            Triple(2, 1, 0) to (0xFFFF9800 to 0xFFFF9800), Triple(3, 1, 0) to (0xFFFFFFFF to 0xFFFFFFFF),
        )
        // The index serves as both the user id and the adapter position; the trailing null fields
        // play no part in the colours.
        val users = cases.mapIndexed { i, (u, _) -> UserRow(i, "p$i", "m$i", u.first, u.second, u.third, null, null, null, null) }
        val adapter = UserTileAdapter(users) {}
        cases.forEachIndexed { i, (_, colours) ->
            val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
            adapter.onBindViewHolder(holder, i)
            val status = holder.itemView.findViewById<android.view.View>(R.id.viewStatus).background as ColorDrawable
            // toInt keeps the ARGB bits, because ColorDrawable.color returns a signed Int.
            assertEquals("user $i status", colours.first.toInt(), status.color)
            assertEquals("user $i label", colours.second.toInt(), holder.itemView.findViewById<TextView>(R.id.tvUserDroits).currentTextColor)
        }
    }
}
