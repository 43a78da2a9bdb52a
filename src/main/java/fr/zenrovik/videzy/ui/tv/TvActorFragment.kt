/*
 * Leanback details screen for one actor. It reads the id and name from its arguments, shows a
 * loading overlay, fetches the actor through the catalog repository, then builds a details row
 * with photo and description and, if any exist, a row of the actor's films. Clicking a film card
 * opens TvDetailActivity with that fiche id. The overlay is hidden only after build succeeds, and
 * every failure path replaces it with an error message.
 */
package fr.zenrovik.videzy.ui.tv

import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.data.api.models.ActeurFull
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.ui.tv.presenters.CardPresenter
import fr.zenrovik.videzy.util.AppErrors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class TvActorFragment : DetailsSupportFragment() {

    private lateinit var app: VidezyApplication
    private var actorId: Int = 0
    private var actorName: String = ""
    /**
     * Lazy, so it is first created in onActivityCreated, when the activity is attached.
     */
    private val overlay by lazy { StatusOverlay(requireActivity()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as VidezyApplication
        // Without arguments the id is 0 and the repository is queried with 0.
        actorId = arguments?.getInt("actor_id") ?: 0
        actorName = arguments?.getString("actor_name") ?: ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only FicheCard items react; clicks on other items are ignored.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is FicheCard) {
                val intent = Intent(requireContext(), TvDetailActivity::class.java)
                intent.putExtra("fiche_id", item.id)
                startActivity(intent)
            }
        }

        overlay.showLoading("Chargement de $actorName…")
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                // A successful Result can still carry success=false or a null acteur; that case
                // shows the server message, or "Acteur introuvable." when there is none.
                app.catalogRepository.getActeur(actorId).fold(
                    onSuccess = { response ->
                        if (response.success && response.acteur != null) {
                            build(response.acteur, response.fiches ?: emptyList(), response.total ?: 0)
                            overlay.hide()
                        } else {
                            overlay.showError(AppErrors.api(response.message ?: "Acteur introuvable."), "Appuyez sur Retour pour continuer.")
                        }
                    },
                    onFailure = { e -> overlay.showError(AppErrors.from(e), "Appuyez sur Retour pour continuer.") }
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends with the lifecycle scope instead
                // of showing an error.
                throw e
            } catch (e: Throwable) {
                // Also catches exceptions thrown inside build, since it runs within this try.
                overlay.showError(AppErrors.from(e), "Appuyez sur Retour pour continuer.")
            }
        }
    }

    private fun build(acteur: ActeurFull, films: List<FicheCard>, total: Int) {
        val presenter = FullWidthDetailsOverviewRowPresenter(ActorDescriptionPresenter(total))
        presenter.backgroundColor = 0xE6101418.toInt()
        presenter.actionsBackgroundColor = 0xE61A2026.toInt()

        val detailsRow = DetailsOverviewRow(acteur)

        // Photo de l'acteur en grand poster
        val photoUrl = acteur.photoLarge ?: acteur.photo
        if (!photoUrl.isNullOrBlank()) {
            // The load is asynchronous: the bitmap reaches the row through PosterTarget after the
            // adapter is already set.
            Glide.with(requireContext()).asBitmap().load(photoUrl)
                .into(PosterTarget(detailsRow, this@TvActorFragment))
        }

        // The selector maps each row class to its presenter: the full-width details presenter for
        // the overview row and ListRowPresenter for the films row.
        val selector = ClassPresenterSelector()
        selector.addClassPresenter(DetailsOverviewRow::class.java, presenter)
        selector.addClassPresenter(ListRow::class.java, ListRowPresenter())
        val rowsAdapter = ArrayObjectAdapter(selector)
        rowsAdapter.add(detailsRow)

        // With no films, only the details row is shown.
        if (films.isNotEmpty()) {
            val filmsAdapter = ArrayObjectAdapter(CardPresenter())
            films.forEach { filmsAdapter.add(it) }
            rowsAdapter.add(ListRow(HeaderItem("Films dans VIDEZY"), filmsAdapter))
        }

        // Setting the adapter displays the rows; this happens once per successful load.
        adapter = rowsAdapter
    }
}
