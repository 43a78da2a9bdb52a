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
import fr.zenrovik.videzy.util.Constants

class GridCardAdapter(
    private val cards: List<FicheCard>,
    private val onClick: (FicheCard) -> Unit
) : RecyclerView.Adapter<GridCardAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        with(holder.binding) {
            bindFicheCard(card, imgPoster, tvCardTitle, tvYear, progressWatch)
            root.setOnClickListener { onClick(card) }
        }
    }

    override fun getItemCount() = cards.size
}

/** Shared by item_card and item_card_slider, which hold the same four views. */
internal fun bindFicheCard(
    card: FicheCard,
    imgPoster: ImageView,
    tvCardTitle: TextView,
    tvYear: TextView,
    progressWatch: ProgressBar
) {
    tvCardTitle.text = card.displayTitle
    tvYear.text = if (card.annee > 0) card.annee.toString() else ""

    val progress = card.progress ?: 0
    if (progress > 0) {
        progressWatch.progress = progress
        progressWatch.visibility = View.VISIBLE
    } else {
        progressWatch.visibility = View.GONE
    }

    val url = card.posterUrl ?: card.coverLocal?.let { Constants.resolveImageUrl(it) }
    if (url != null) {
        Glide.with(imgPoster).load(url).centerCrop().into(imgPoster)
    } else {
        // Holders are recycled: drop the previous card's poster and any pending load.
        Glide.with(imgPoster).clear(imgPoster)
    }
}
