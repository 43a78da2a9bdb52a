/*
 * Shows one list that mixes subfolders and cards, and picks a row layout for each item from its
 * runtime type. getItemViewType tags each item, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the item back and fills the row. The items list is only read, so its
 * order is the display order. Clicks leave through the two callbacks passed in.
 */
package fr.zenrovik.videzy.ui.mobile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.data.api.models.SubDirectory
import fr.zenrovik.videzy.util.Constants

/**
 * Adapter mixte : affiche des sous-dossiers ([SubDirectory]) et des fiches ([FicheCard]).
 */
class CategoryMixedAdapter(
    private val items: List<Any>,
    private val onSubClick: (SubDirectory) -> Unit,
    private val onFicheClick: (FicheCard) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type codes are shared by getItemViewType and onCreateViewHolder, and the two must
     * agree for each row to get the matching holder.
     */
    companion object {
        const val TYPE_SUBFOLDER = 0
        const val TYPE_FICHE     = 1
    }

    /**
     * Only a SubDirectory is tagged TYPE_SUBFOLDER and every other item is tagged TYPE_FICHE, so a
     * list of [sub, card, card] yields 0, 1, 1.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SubDirectory -> TYPE_SUBFOLDER
        else            -> TYPE_FICHE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_SUBFOLDER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_subfolder, parent, false)
            SubFolderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_card, parent, false)
            FicheViewHolder(view)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This dispatches on the holder class made in onCreateViewHolder, and position indexes the
        // same list that getItemViewType read.
        when (holder) {
            is SubFolderViewHolder -> holder.bind(items[position] as SubDirectory)
            is FicheViewHolder     -> holder.bind(items[position] as FicheCard)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class SubFolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imgCover: ImageView = view.findViewById(R.id.imgSubCover)
        private val tvName: TextView    = view.findViewById(R.id.tvSubName)
        private val tvCount: TextView   = view.findViewById(R.id.tvSubCount)

        fun bind(sub: SubDirectory) {
            tvName.text  = sub.name
            // A null count shows as "0 videos".
            tvCount.text = "${sub.count ?: 0} videos"
            // The cover path is resolved to a full address only when it is present, and a null
            // path skips the load below.
            val coverUrl = sub.coverUrl?.let { Constants.resolveImageUrl(it) }
            if (coverUrl != null) {
                Glide.with(itemView.context).load(coverUrl).centerCrop().into(imgCover)
            } else {
                // Opaque dark fallback when there is no cover, once a recycled holder's cover is
                // dropped. The hex literal is a Long, so toInt() is needed to get the ARGB Int.
                Glide.with(imgCover).clear(imgCover)
                imgCover.setBackgroundColor(0xFF1A1A2E.toInt())
            }
            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener { onSubClick(sub) }
        }
    }

    inner class FicheViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.imgPoster)
        private val title: TextView  = view.findViewById(R.id.tvCardTitle)

        fun bind(card: FicheCard) {
            title.text = card.displayTitle
            // posterUrl is used as it is. Only when it is null is coverLocal resolved, and when
            // both are null no image is loaded.
            val url = card.posterUrl ?: card.coverLocal?.let { Constants.resolveImageUrl(it) }
            if (url != null) {
                Glide.with(itemView.context).load(url).centerCrop().into(image)
            } else {
                // A recycled holder drops the previous card's poster.
                Glide.with(image).clear(image)
            }
            itemView.setOnClickListener { onFicheClick(card) }
        }
    }
}
