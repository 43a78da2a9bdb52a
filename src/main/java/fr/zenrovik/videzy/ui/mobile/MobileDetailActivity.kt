/*
 * Shows the detail screen for one catalogue entry, whose id comes from the launching intent. The
 * entry is fetched through the application's catalogue repository on creation and on every resume,
 * and each successful result rebinds every view from scratch. Binding wires the play, favourite,
 * rating and actor controls, then starts a separate fetch of the per-profile resume positions.
 * Both the play button and each resume row go through play, which builds the player intent from
 * the same entry.
 */
package fr.zenrovik.videzy.ui.mobile

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.data.api.models.FicheDetail
import fr.zenrovik.videzy.util.Constants
import fr.zenrovik.videzy.util.TimeFormat
import kotlinx.coroutines.launch

class MobileDetailActivity : AppCompatActivity() {

    lateinit var app: VidezyApplication
    /**
     * Read from the "fiche_id" extra and stays 0 when the extra is absent; each fetch of this
     * screen uses it.
     */
    private var ficheId = 0
    /**
     * Set by bindDetail to the entry most recently shown.
     */
    private var fiche: FicheDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_detail)
        app = application as VidezyApplication
        ficheId = intent.getIntExtra("fiche_id", 0)
        loadDetail()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the activity returns to the foreground, so the resume label and
        // position, favourite state and rating are fetched again.
        loadDetail()
    }

    fun loadDetail() {
        lifecycleScope.launch {
            // A successful response whose fiche is null leaves the views unchanged; only a failure
            // shows a toast.
            app.catalogRepository.getFiche(ficheId).fold(
                onSuccess = { response ->
                    response.fiche?.let { bindDetail(it) }
                },
                onFailure = { e ->
                    Toast.makeText(this@MobileDetailActivity, "Erreur: ${e.message}", Toast.LENGTH_LONG).show()
                }
            )
        }
    }

    private fun bindDetail(f: FicheDetail) {
        fiche = f
        val imgBackdrop = findViewById<ImageView>(R.id.imgBackdrop)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvMeta = findViewById<TextView>(R.id.tvMeta)
        val tvResume = findViewById<TextView>(R.id.tvResume)
        val btnPlay = findViewById<Button>(R.id.btnPlay)
        val btnFavori = findViewById<Button>(R.id.btnFavori)
        val tvActeursLabel = findViewById<TextView>(R.id.tvActeursLabel)
        val recyclerActeurs = findViewById<RecyclerView>(R.id.recyclerActeurs)

        tvTitle.text = f.displayTitle

        // Example: annee 2010, quality "HD", duree "1h50", genres Drame and Action give "2010 | HD
        // | 1h50" then a new line "Drame, Action"; with annee 0 the text starts with " | HD".
        tvMeta.text = buildString {
            if (f.annee > 0) append(f.annee)
            if (f.qualityLabel.isNotEmpty()) append(" | ${f.qualityLabel}")
            if (f.duree != null) append(" | ${f.duree}")
            if (!f.genres.isNullOrEmpty()) append("\n${f.genres.joinToString(", ")}")
        }
        tvResume.text = f.resume ?: ""

        // Only the backdrop path goes through Constants.resolveImageUrl; the poster URL is used as
        // given, and with neither the image view is left untouched.
        val imgUrl = f.backdropUrl?.let { Constants.resolveImageUrl(it) } ?: f.posterUrl
        if (imgUrl != null) {
            // A missing opacity means 0.5, and values are clamped, so 0.1 becomes 0.2 and 1.5
            // becomes 1.
            imgBackdrop.alpha = (f.backgroundOpacity ?: 0.5f).coerceIn(0.2f, 1f)
            Glide.with(this).load(imgUrl).centerCrop().into(imgBackdrop)
        }

        btnPlay.text = if (f.positionSeconds > 0) "Reprendre" else "Lecture"
        btnPlay.setOnClickListener { play(f, f.positionSeconds) }

        // Note
        val rating = findViewById<RatingBar>(R.id.ratingNote)
        // Detach the listener so setting the initial value does not trigger a save
        rating.setOnRatingBarChangeListener(null)
        // The note is out of 10, two points a star, as it is saved below.
        rating.rating = f.note / 2f
        // fromUser filters out changes made in code, so only a touch on the bar saves a note.
        rating.setOnRatingBarChangeListener { _, value, fromUser ->
            if (fromUser) {
                lifecycleScope.launch {
                    // Half stars are dropped before doubling: 3.5 stars becomes 3, saved as 6.
                    app.catalogRepository.setNote(f.id, value.toInt() * 2).onFailure { e ->
                        Toast.makeText(this@MobileDetailActivity, "Note non enregistrée : ${e.message}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        // Liste de reprise (suivre) : profils avec une position.
        loadSuivre(f)

        btnFavori.text = if (f.isFavori) "Retirer favori" else "Ajouter favori"
        btnFavori.setOnClickListener {
            lifecycleScope.launch {
                // The requested state is the opposite of the one captured when this entry was
                // bound.
                app.favorisRepository.toggle(f.id, !f.isFavori).onFailure { e ->
                    Toast.makeText(this@MobileDetailActivity, "Favori non enregistré : ${e.message}", Toast.LENGTH_LONG).show()
                }
                // Runs whether or not the toggle failed, so the button text is rebuilt from the
                // server's current state.
                loadDetail()
            }
        }

        // Acteurs
        if (!f.acteurs.isNullOrEmpty()) {
            tvActeursLabel.visibility = View.VISIBLE
            recyclerActeurs.visibility = View.VISIBLE
            recyclerActeurs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // Each tap opens the actor screen with that actor's TMDB id and name.
            recyclerActeurs.adapter = ActeurAdapter(f.acteurs) { acteur ->
                val intent = Intent(this, MobileActorActivity::class.java)
                intent.putExtra("actor_id", acteur.idTmdb)
                intent.putExtra("actor_name", acteur.nom)
                startActivity(intent)
            }
        } else {
            tvActeursLabel.visibility = View.GONE
            recyclerActeurs.visibility = View.GONE
        }
    }

    /** Lance le lecteur à [startAt] secondes. Propage la playlist. */
    private fun play(f: FicheDetail, startAt: Int) {
        // The video and subtitle paths are appended directly after this base, so dropping its
        // trailing slash avoids a double slash when a path starts with one.
        val baseUrl = Constants.BASE_URL.trimEnd('/')
        val intent = Intent(this, MobilePlayerActivity::class.java).apply {
            putExtra("fiche_id", f.id)
            putExtra("video_url", "$baseUrl${f.videoUrl}")
            putExtra("title", f.displayTitle)
            putExtra("position", startAt)
            // The extra is null when the entry has no subtitle.
            putExtra("subtitle_url", f.subtitleUrl?.let { "$baseUrl$it" })
            // A missing playlist is sent as an empty list rather than omitted.
            putIntegerArrayListExtra("playlist_ids", ArrayList(f.playlistIds ?: emptyList()))
        }
        startActivity(intent)
    }

    /** Affiche les profils qui ont une position de reprise ; tap = reprendre à cette position. */
    private fun loadSuivre(f: FicheDetail) {
        val tvLabel = findViewById<TextView>(R.id.tvSuivreLabel)
        val layout = findViewById<LinearLayout>(R.id.layoutSuivre)
        lifecycleScope.launch {
            app.catalogRepository.getSuivre(f.id).onSuccess { resp ->
                val rows = (resp.rows ?: emptyList()).filter { it.positionSec > 0 }
                // Clears rows from an earlier load, since each resume rebinds and calls this
                // again.
                layout.removeAllViews()
                // Both a false success flag and an empty filtered list hide the section; a failed
                // request changes nothing at all.
                if (resp.success && rows.isNotEmpty()) {
                    tvLabel.visibility = View.VISIBLE
                    layout.visibility = View.VISIBLE
                    // Converts dp to pixels: with density 2, the 12 dp padding becomes 24 px.
                    val density = resources.displayMetrics.density
                    for (r in rows) {
                        val row = LinearLayout(this@MobileDetailActivity).apply {
                            orientation = LinearLayout.VERTICAL
                            setBackgroundColor(0xFF1A2026.toInt())
                            setPadding((12 * density).toInt(), (8 * density).toInt(), (12 * density).toInt(), (8 * density).toInt())
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply { topMargin = (8 * density).toInt() }
                            isClickable = true
                            // Starts the player at this profile's position rather than at the
                            // entry's own positionSeconds.
                            setOnClickListener { play(f, r.positionSec) }
                        }
                        TextView(this@MobileDetailActivity).apply {
                            // The position is formatted by TimeFormat.clock and the percentage is
                            // shown as received.
                            text = "${r.userName} : ${TimeFormat.clock(r.positionSec)} (${r.percent} %)"
                            setTextColor(Color.WHITE); textSize = 14f
                        }.also { row.addView(it) }
                        ProgressBar(this@MobileDetailActivity, null, android.R.attr.progressBarStyleHorizontal).apply {
                            // The bar runs from 0 to 100, so the row's percent is used directly as
                            // its progress.
                            max = 100; progress = r.percent
                            progressTintList = ColorStateList.valueOf(0xFF2BBCB3.toInt())
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, (5 * density).toInt()
                            ).apply { topMargin = (6 * density).toInt() }
                        }.also { row.addView(it) }
                        TextView(this@MobileDetailActivity).apply {
                            text = "Toucher pour reprendre au même endroit"
                            setTextColor(0xFF2BBCB3.toInt()); textSize = 11f
                        }.also { row.addView(it) }
                        layout.addView(row)
                    }
                } else {
                    tvLabel.visibility = View.GONE
                    layout.visibility = View.GONE
                }
            }
        }
    }
}
