package fr.zenrovik.videzy.ui.mobile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.data.api.models.Category
import fr.zenrovik.videzy.util.Constants

/**
 * Adapter pour une grille de tuiles de catégories.
 * Chaque tile affiche une image de fond (backgroundUrl ou, à défaut, coverUrl de la catégorie),
 * le nom de catégorie et le nombre de vidéos.
 *
 * @param categories  Liste des catégories à afficher.
 * @param onClick     Callback déclenché au clic, avec la catégorie sélectionnée.
 */
class CategoryTileAdapter(
    private val categories: List<Category>,
    private val onClick: (Category) -> Unit
) : RecyclerView.Adapter<CategoryTileAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_tile, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(categories[position])

    override fun getItemCount() = categories.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imgBg: ImageView    = view.findViewById(R.id.imgCatTileBg)
        private val tvLabel: TextView   = view.findViewById(R.id.tvCatLabel)
        private val tvCount: TextView   = view.findViewById(R.id.tvCatCount)

        fun bind(cat: Category) {
            tvLabel.text = cat.label
            tvCount.text = "${cat.count} videos"

            // backgroundUrl wins, and coverUrl is used only when backgroundUrl is null, not when
            // it is empty. Whichever path is chosen is resolved the same way.
            val bgPath = cat.backgroundUrl ?: cat.coverUrl
            val bgUrl = bgPath?.let { Constants.resolveImageUrl(it) }
            // When both paths are null, no image request is made for this tile, and a recycled
            // tile drops the previous category's background.
            if (bgUrl != null) {
                Glide.with(itemView.context)
                    .load(bgUrl)
                    .centerCrop()
                    .into(imgBg)
            } else {
                Glide.with(imgBg).clear(imgBg)
            }

            // The listener is rebound on each bind so a recycled tile calls back with its current
            // category.
            itemView.setOnClickListener { onClick(cat) }
        }
    }
}
