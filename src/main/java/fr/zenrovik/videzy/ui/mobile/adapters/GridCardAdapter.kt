/*
 * Binds FicheCard items to poster cards in two layouts: a grid card, or a narrower slider card for
 * the home rows. One ViewHolder type holds the four views that both layouts share, so binding does
 * not care which one was inflated. Each bind sets the title, the year, the watch progress and the
 * poster, and sets a click that reports the card.
 */
package fr.zenrovik.videzy.ui.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.databinding.ItemCardBinding
import fr.zenrovik.videzy.databinding.ItemCardSliderBinding
import fr.zenrovik.videzy.util.Constants

/** Cards on item_card, or on item_card_slider in the home rows: both hold the same views. */
class GridCardAdapter(
    private val cards: List<FicheCard>,
    private val slider: Boolean = false,
    private val onClick: (FicheCard) -> Unit
) : RecyclerView.Adapter<GridCardAdapter.ViewHolder>() {

    /**
     * The holder keeps the views themselves, not a binding, so both generated binding classes can
     * fill it.
     */
    class ViewHolder(
        root: View,
        val imgPoster: ImageView,
        val tvCardTitle: TextView,
        val tvYear: TextView,
        val progressWatch: ProgressBar
    ) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * The layout is chosen once per adapter by the slider flag, not per item through viewType.
         */
        return if (slider) {
            ItemCardSliderBinding.inflate(inflater, parent, false)
                .run { ViewHolder(root, imgPoster, tvCardTitle, tvYear, progressWatch) }
        } else {
            ItemCardBinding.inflate(inflater, parent, false)
                .run { ViewHolder(root, imgPoster, tvCardTitle, tvYear, progressWatch) }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        holder.tvCardTitle.text = card.displayTitle
        // A year of 0 or less shows an empty text, not "0".
        holder.tvYear.text = if (card.annee > 0) card.annee.toString() else ""

        // A missing progress counts as 0, which hides the bar.
        val progress = card.progress ?: 0
        if (progress > 0) {
            // The value is set before the bar is shown, so a recycled holder never shows the
            // previous card's progress.
            holder.progressWatch.progress = progress
            holder.progressWatch.visibility = View.VISIBLE
        } else {
            holder.progressWatch.visibility = View.GONE
        }

        // posterUrl wins. Only when it is null is coverLocal passed through
        // Constants.resolveImageUrl. With neither, url is null.
        val url = card.posterUrl ?: card.coverLocal?.let { Constants.resolveImageUrl(it) }
        if (url != null) {
            Glide.with(holder.imgPoster).load(url).centerCrop().into(holder.imgPoster)
        } else {
            // Holders are recycled: drop the previous card's poster and any pending load.
            Glide.with(holder.imgPoster).clear(holder.imgPoster)
        }
        // The listener is reset each bind so that it captures this card.
        holder.itemView.setOnClickListener { onClick(card) }
    }

    override fun getItemCount() = cards.size
}
