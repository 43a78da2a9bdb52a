/*
 * Shows an Acteur as a smaller fixed-size card built from the shared tv_card layout, with only the
 * name and photo. onCreateViewHolder inflates the layout and resizes the frame and title once per
 * view, and onBindViewHolder fills them again for each item. The year and progress views are
 * hidden on every bind. onUnbindViewHolder cancels the Glide request and clears the image, so a
 * recycled view never shows the previous actor's photo.
 */
package fr.zenrovik.videzy.ui.tv.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.bumptech.glide.Glide

import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.data.api.models.Acteur

/**
 * Carte d'acteur : photo et nom, sans année ni barre de progression.
 */
class ActorPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_card, parent, false)
        view.isFocusable = true
        view.isFocusableInTouchMode = true

        // Dimensions fixes de la carte : 110 x 150 dp, titre de même largeur.
        val density = parent.resources.displayMetrics.density
        // Sizes are converted from dp to pixels and truncated by toInt(), so at density 1.5 the
        // frame is 165 x 225 px and the title is 165 px wide.
        view.findViewById<FrameLayout>(R.id.cardFrame).layoutParams.apply {
            width = (110 * density).toInt()
            height = (150 * density).toInt()
        }
        view.findViewById<TextView>(R.id.tvTitle).layoutParams.width = (110 * density).toInt()

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val acteur = item as Acteur
        val view = viewHolder.view

        view.findViewById<TextView>(R.id.tvTitle).text = acteur.nom
        // CardPresenter and FolderPresenter inflate the same tv_card layout, so the unused views
        // are hidden explicitly here.
        view.findViewById<View>(R.id.tvYear).visibility = View.GONE
        view.findViewById<View>(R.id.progressWatch).visibility = View.GONE

        val img = view.findViewById<ImageView>(R.id.imgPoster)
        // A null, empty or whitespace-only photo URL starts no Glide request and shows the
        // app_banner drawable.
        if (!acteur.photo.isNullOrBlank()) {
            Glide.with(view.context).load(acteur.photo).centerCrop().into(img)
        } else {
            img.setImageResource(R.drawable.app_banner)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val img = viewHolder.view.findViewById<ImageView>(R.id.imgPoster)
        // Clearing cancels any pending load for this ImageView, so a slow request cannot land on
        // the view after it is reused.
        Glide.with(viewHolder.view.context).clear(img)
        img.setImageDrawable(null)
    }
}
