/*
 * Builds menu tiles entirely in code, without inflating a layout: each tile is a single TextView
 * styled once in onCreateViewHolder. Binding only sets the text from MenuEntry.label. The entry's
 * id and dossier are not read here.
 */
package fr.zenrovik.videzy.ui.tv.presenters

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter

import fr.zenrovik.videzy.R

/**
 * Tuiles cliquables du menu des fiches.
 * Titre blanc en gras sur fond arrondi, focus signalé
 * via le drawable tv_card_focus posé en premier plan du TextView.
 */
class MenuPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val density = parent.resources.displayMetrics.density
        // The size is converted from dp to px, so at density 2.0 a tile is 300 x 128 px with 16 px
        // of horizontal padding.
        val tile = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                (150 * density).toInt(), (64 * density).toInt()
            )
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 15f
            // Passing the current typeface keeps the font family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
            maxLines = 2
            setPadding((8 * density).toInt(), 0, (8 * density).toInt(), 0)
            background = GradientDrawable().apply {
                // In Kotlin this literal is a Long because it exceeds Int.MAX_VALUE, so toInt() is
                // needed to pass it as an ARGB colour int.
                setColor(0xFF1A2026.toInt())
                cornerRadius = 8 * density
            }
            foreground = ContextCompat.getDrawable(parent.context, R.drawable.tv_card_focus)
            isFocusable = true
            isFocusableInTouchMode = true
        }
        return ViewHolder(tile)
    }

    /**
     * Throws ClassCastException if the item is not a MenuEntry or the view is not the TextView
     * created above.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as TextView).text = (item as MenuEntry).label
    }

    /**
     * Tiles hold no image or pending request, so unbinding is a no-op.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
