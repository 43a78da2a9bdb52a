package fr.zenrovik.videzy.ui.tv

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import fr.zenrovik.videzy.BuildConfig
import fr.zenrovik.videzy.util.AppError

/**
 * Indicateur de chargement et d'erreur au-dessus du hub : un [TextView] plein
 * écran ajouté au contentView de l'activité. Non focalisable et non cliquable.
 */
class StatusOverlay(activity: Activity) {

    private val view = TextView(activity).apply {
        gravity = Gravity.CENTER
        textSize = 24f
        setTextColor(Color.WHITE)
        // ARGB with alpha 0xF2 (about 95% opaque black). The literal exceeds Int range, hence
        // toInt().
        setBackgroundColor(0xF2000000.toInt())
        setPadding(96, 48, 96, 48)
        isFocusable = false
        isClickable = false
        visibility = View.GONE
    }

    init {
        activity.addContentView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /** True quand la dernière chose affichée est une erreur (distinct d'un simple chargement). */
    var isError = false
        private set

    fun showLoading(message: String) {
        // A loading message replaces any error, so isError drops back to false.
        isError = false
        display(message)
    }

    fun showError(error: AppError, hint: String? = null) {
        isError = true
        val body = buildString {
            append(error.displayMessage)
            // Absent detail or hint adds nothing. Present parts are separated by a blank line.
            error.detail?.let { append("\n\n").append(it) }
            hint?.let { append("\n\n").append(it) }
        }
        display(body)
    }

    fun hide() {
        isError = false
        view.visibility = View.GONE
    }

    private fun display(message: String) {
        // Pied de version : permet d'identifier de visu le build installé.
        view.text = "$message\n\nVidezy v${BuildConfig.VERSION_NAME}"
        view.visibility = View.VISIBLE
        // Keeps the overlay above views added to the content view after it.
        view.bringToFront()
    }
}
