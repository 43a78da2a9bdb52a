/*
 * Binds a FicheCard, for either a film or a series, into the shared tv_card layout: title, a top
 * line with a friend label or stars, a bottom info line, a progress bar and a poster. Every field
 * that can vary is set on both branches (text, colour and visibility), because a recycled view
 * keeps whatever the previous item left there. Unbinding cancels the poster load and empties the
 * image.
 */
package fr.zenrovik.videzy.ui.tv.presenters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter

import com.bumptech.glide.Glide

import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.util.Constants
import fr.zenrovik.videzy.util.TimeFormat

/**
 * Card poster unifiée (films et séries) : poster,
 * titre, étoiles ou champ ami, label "Série" ou année + épisode, barre de progression.
 */
class CardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_card, parent, false)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The cast throws ClassCastException if the adapter passes anything other than a
        // FicheCard.
        val card = item as FicheCard
        val view = viewHolder.view

        view.findViewById<TextView>(R.id.tvTitle).text = card.displayTitle

        // Ligne du haut : champ ami quand présent, sinon étoiles
        val tvStars = view.findViewById<TextView>(R.id.tvStars)
        // The ami field takes priority over the rating. The colour is reset in both branches, so a
        // recycled card does not keep the other branch's colour.
        if (!card.ami.isNullOrBlank()) {
            tvStars.text = card.ami
            tvStars.setTextColor(Color.parseColor("#2BBCB3"))
        } else {
            // A missing note is rated as 0.
            tvStars.text = TimeFormat.stars(card.note ?: 0)
            tvStars.setTextColor(Color.parseColor("#FFC107"))
        }

        // Ligne basse : "Série" ou "année - Ep. x"
        val tvInfo = view.findViewById<TextView>(R.id.tvYear)
        // Series cards always show "Série" whatever their year or episode. Otherwise, annee 2019
        // with numero 3 gives "2019 - Ep. 3", annee 0 with numero 3 gives "Ep. 3", and annee 0
        // with no numero gives "", which hides the line.
        val info = when {
            card.isSeriesCard -> "Série"
            else -> buildString {
                if (card.annee > 0) append(card.annee)
                if (card.numero != null) {
                    if (isNotEmpty()) append(" - ")
                    append("Ep. ${card.numero}")
                }
            }
        }
        tvInfo.text = info
        tvInfo.isVisible = info.isNotEmpty()

        val progress = view.findViewById<ProgressBar>(R.id.progressWatch)
        // A null progress counts as 0, and only strictly positive values show the bar.
        val p = card.progress ?: 0
        if (p > 0) {
            progress.progress = p
            progress.isVisible = true
        } else {
            progress.isVisible = false
        }

        val img = view.findViewById<ImageView>(R.id.imgPoster)
        // posterUrl wins when it is non-null. coverLocal is resolved only as a fallback, and if
        // both end up null the app_banner drawable is shown.
        val posterUrl = card.posterUrl
            ?: card.coverLocal?.let { Constants.resolveImageUrl(it) }
        if (posterUrl != null) {
            Glide.with(view.context).load(posterUrl).centerCrop().into(img)
        } else {
            img.setImageResource(R.drawable.app_banner)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val img = viewHolder.view.findViewById<ImageView>(R.id.imgPoster)
        Glide.with(viewHolder.view.context).clear(img)
        img.setImageDrawable(null)
    }
}
