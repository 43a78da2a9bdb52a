/*
 * Shows one catalog category. It takes the path and label from the intent and fetches the category
 * through catalogRepository.getCategory, which returns a Result. On success it loads the
 * background and cover images, sets the title and an info line, and fills a two-column grid mixing
 * subdirectories and fiches. Tapping a subdirectory starts another instance of this same activity
 * for that subdirectory, so categories nest one screen per level. Tapping a fiche opens
 * MobileDetailActivity, and a failure shows a toast.
 */
package fr.zenrovik.videzy.ui.mobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.util.Constants
import kotlinx.coroutines.launch

class MobileCategoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_category)

        // Without a "category" extra, onCreate returns after setting the layout, so the screen
        // stays empty and nothing is fetched. A missing label falls back to the path.
        val categoryPath = intent.getStringExtra("category") ?: return
        val categoryLabel = intent.getStringExtra("label") ?: categoryPath

        val imgBg = findViewById<ImageView>(R.id.imgCatBackground)
        val imgCover = findViewById<ImageView>(R.id.imgCatCover)
        val tvTitle = findViewById<TextView>(R.id.tvCatTitle)
        val tvInfo = findViewById<TextView>(R.id.tvCatInfo)
        val recycler = findViewById<RecyclerView>(R.id.recyclerCategory)
        recycler.layoutManager = GridLayoutManager(this, 2)

        tvTitle.text = categoryLabel

        val app = application as VidezyApplication
        lifecycleScope.launch {
            app.catalogRepository.getCategory(categoryPath)
                .onSuccess { catalog ->
                    // Background image
                    catalog.backgroundUrl?.let { bgUrl ->
                        val fullUrl = Constants.resolveImageUrl(bgUrl)
                        // resolveImageUrl can yield null, in which case no image is loaded.
                        if (fullUrl != null) {
                            Glide.with(this@MobileCategoryActivity)
                                .load(fullUrl)
                                .centerCrop()
                                .into(imgBg)
                        }
                    }

                    // Cover image
                    catalog.coverUrl?.let { coverUrl ->
                        val fullUrl = Constants.resolveImageUrl(coverUrl)
                        if (fullUrl != null) {
                            // The cover view is only made visible once a resolvable URL exists.
                            imgCover.visibility = View.VISIBLE
                            Glide.with(this@MobileCategoryActivity)
                                .load(fullUrl)
                                .centerCrop()
                                .into(imgCover)
                        }
                    }

                    // Titre depuis l'API
                    // The title comes from info.titre first, then catalog.title, then the intent
                    // label.
                    tvTitle.text = catalog.info?.titre ?: catalog.title ?: categoryLabel

                    // Info annee / count
                    val infoParts = mutableListOf<String>()
                    catalog.info?.annee?.let { infoParts.add(it) }
                    catalog.info?.premiereDiff?.let { infoParts.add("Depuis $it") }
                    val totalFiches = catalog.totalFiches ?: 0
                    // Null counts count as 0. For example, totalFiches 4 plus subdirectory counts
                    // 3, null and 5 gives "12 videos"; a total of 0 adds no part.
                    val totalSubs = catalog.subdirectories?.sumOf { it.count ?: 0 } ?: 0
                    val total = totalFiches + totalSubs
                    if (total > 0) infoParts.add("$total videos")
                    // With no parts, tvInfo keeps the text set by the layout.
                    if (infoParts.isNotEmpty()) {
                        tvInfo.text = infoParts.joinToString(" | ")
                    }

                    // Adapter mixte (sous-repertoires + fiches)
                    val items = mutableListOf<Any>()
                    // Subdirectories go into the list before fiches. The list is typed Any because
                    // it holds both kinds.
                    catalog.subdirectories?.let { items.addAll(it) }
                    catalog.fiches?.let { items.addAll(it) }

                    recycler.adapter = CategoryMixedAdapter(
                        items,
                        { sub ->
                            val intent = Intent(this@MobileCategoryActivity, MobileCategoryActivity::class.java)
                            // The child screen gets sub.dossier as its path. If dossier is null,
                            // the child's getStringExtra returns null and it exits early.
                            intent.putExtra("category", sub.dossier)
                            intent.putExtra("label", sub.name)
                            startActivity(intent)
                        },
                        { fiche ->
                            val intent = Intent(this@MobileCategoryActivity, MobileDetailActivity::class.java)
                            intent.putExtra("fiche_id", fiche.id)
                            startActivity(intent)
                        }
                    )
                }
                .onFailure { e ->
                    Toast.makeText(this@MobileCategoryActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
                }
        }
    }
}
