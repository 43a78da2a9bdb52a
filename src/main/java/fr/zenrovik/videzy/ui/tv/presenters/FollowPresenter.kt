/*
 * Shows a SuivreRow in the tv_follow_card layout as a user name, a formatted position with its
 * percentage, and a progress bar. All three fields are overwritten on every bind, and no images
 * are loaded, so unbinding has nothing to release.
 */
package fr.zenrovik.videzy.ui.tv.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.leanback.widget.Presenter

import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.data.api.models.SuivreRow
import fr.zenrovik.videzy.util.TimeFormat

/** Carte de suivi : nom + position + barre de progression. */
class FollowPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_follow_card, parent, false)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val row = item as SuivreRow
        val view = viewHolder.view
        view.findViewById<TextView>(R.id.tvFollowName).text = row.userName
        // With percent 42 the text reads as the clock-formatted positionSec followed by "  (42
        // %)". The same percent value drives the bar directly.
        view.findViewById<TextView>(R.id.tvFollowPos).text =
            "${TimeFormat.clock(row.positionSec)}  (${row.percent} %)"
        view.findViewById<ProgressBar>(R.id.progressFollow).progress = row.percent
    }

    /**
     * Nothing is loaded asynchronously, so there is nothing to cancel.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
