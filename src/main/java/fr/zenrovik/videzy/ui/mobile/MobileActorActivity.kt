/*
 * Shows one actor's page. It reads the actor id and name from the launching intent and shows the
 * name at once. A lifecycle-bound coroutine then fetches the actor through app.api.getActeur and
 * fills in the photo, a metadata line, the biography, the film count and a three-column grid of
 * film cards. Tapping a card opens MobileDetailActivity with that card's id. If the call throws, a
 * toast appears; a response with success false leaves the screen unchanged.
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
import fr.zenrovik.videzy.ui.mobile.adapters.GridCardAdapter
import kotlinx.coroutines.launch

class MobileActorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_actor)

        // A missing "actor_id" extra falls back to 0, and that value is still sent to the API.
        val actorId = intent.getIntExtra("actor_id", 0)
        val actorName = intent.getStringExtra("actor_name") ?: ""

        val imgActor = findViewById<ImageView>(R.id.imgActorPhoto)
        val tvName = findViewById<TextView>(R.id.tvActorName)
        val tvMeta = findViewById<TextView>(R.id.tvActorMeta)
        val tvCount = findViewById<TextView>(R.id.tvFilmCount)
        val tvBio = findViewById<TextView>(R.id.tvBiography)
        val recycler = findViewById<RecyclerView>(R.id.recyclerFilms)
        recycler.layoutManager = GridLayoutManager(this, 3)

        tvName.text = actorName

        val app = application as VidezyApplication
        lifecycleScope.launch {
            try {
                val response = app.api.getActeur(actorId)
                if (response.success) {
                    val acteur = response.acteur
                    // The intent's name stays shown if the API returns no actor or no name.
                    tvName.text = acteur?.nom ?: actorName

                    // Photo (photo_large preferee)
                    val photoUrl = acteur?.photoLarge ?: acteur?.photo
                    // photoLarge wins over photo; when both are null, no image request is made and
                    // the ImageView keeps its layout state.
                    if (photoUrl != null) {
                        Glide.with(this@MobileActorActivity)
                            .load(photoUrl)
                            .centerCrop()
                            .into(imgActor)
                    }

                    // Infos TMDB
                    acteur?.tmdbInfo?.let { info ->
                        val meta = mutableListOf<String>()
                        // Parts join in a fixed order (known-for, birthday, birthplace, deathday),
                        // e.g. "Acting | Ne(e) le 1970-01-01". The meta view is only made visible
                        // when at least one part exists.
                        info.knownFor?.let { meta.add(it) }
                        info.birthday?.let { meta.add("Ne(e) le $it") }
                        info.placeOfBirth?.let { meta.add(it) }
                        info.deathday?.let { meta.add("Decede(e) le $it") }

                        if (meta.isNotEmpty()) {
                            tvMeta.text = meta.joinToString(" | ")
                            tvMeta.visibility = View.VISIBLE
                        }

                        info.biography?.let { bio ->
                            if (bio.isNotBlank()) {
                                tvBio.text = info.biography
                                tvBio.visibility = View.VISIBLE
                                tvBio.setOnClickListener {
                                    // Each tap toggles between 6 lines and unlimited; any value
                                    // other than 6 becomes 6 on the tap.
                                    tvBio.maxLines = if (tvBio.maxLines == 6) Int.MAX_VALUE else 6
                                }
                            }
                        }
                    }

                    val total = response.total ?: 0
                    // The plural starts above 1: total 0 gives "0 film dans Videzy", and 2 gives
                    // "2 films dans Videzy".
                    tvCount.text = "$total film${if (total > 1) "s" else ""} dans Videzy"
                    tvCount.visibility = View.VISIBLE

                    val fiches = response.fiches ?: emptyList()
                    // A null fiches list gives an empty grid rather than no adapter.
                    recycler.adapter = GridCardAdapter(fiches) { card ->
                        val intent = Intent(this@MobileActorActivity, MobileDetailActivity::class.java)
                        intent.putExtra("fiche_id", card.id)
                        startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(this@MobileActorActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
