/*
 * Shows a SubDirectory in the shared tv_card layout: the folder name as title, the stars line
 * reused for the video count, and the cover as poster. The year and progress views are always
 * hidden. Unbinding cancels the Glide load and clears the image, so a reused card shows no stale
 * cover.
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
import fr.zenrovik.videzy.data.api.models.SubDirectory
import fr.zenrovik.videzy.util.Constants

/**
 * Carte de dossier : affiche le nom du dossier, le nombre de vidéos
 * et l'image de couverture du dossier.
 */
class FolderPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_card, parent, false)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val folder = item as SubDirectory
        val view = viewHolder.view

        view.findViewById<TextView>(R.id.tvTitle).text = folder.name
        view.findViewById<TextView>(R.id.tvYear).isVisible = false
        view.findViewById<ProgressBar>(R.id.progressWatch).isVisible = false

        val tvStars = view.findViewById<TextView>(R.id.tvStars)
        // A null count shows "0 vidéo(s)" and a count of 12 shows "12 vidéo(s)". The colour is the
        // same one CardPresenter uses for the friend field.
        tvStars.text = "${folder.count ?: 0} vidéo(s)"
        tvStars.setTextColor(Color.parseColor("#2BBCB3"))

        val img = view.findViewById<ImageView>(R.id.imgPoster)
        // The raw coverUrl always goes through resolveImageUrl. A null result falls back to the
        // app_banner drawable instead of a Glide request.
        val coverUrl = Constants.resolveImageUrl(folder.coverUrl)
        if (coverUrl != null) {
            Glide.with(view.context).load(coverUrl).centerCrop().into(img)
        } else {
            img.setImageResource(R.drawable.app_banner)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val img = viewHolder.view.findViewById<ImageView>(R.id.imgPoster)
        // Cancels any in-flight cover load before the view is rebound to another folder.
        Glide.with(viewHolder.view.context).clear(img)
        img.setImageDrawable(null)
    }
}
