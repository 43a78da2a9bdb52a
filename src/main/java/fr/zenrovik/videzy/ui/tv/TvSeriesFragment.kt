/*
 * Shows a series' episodes as Leanback rows. onCreate reads the "dossier" and "title" arguments
 * and installs the click and selection listeners; onActivityCreated then builds the background
 * helper, shows a loading overlay and calls load. load fetches the category and adds a row of its
 * direct episodes, then one row for each subdirectory that returns episodes. It then either hides
 * the overlay or shows an error. Clicking a card opens TvDetailActivity with its id, and selecting
 * a card updates SelectedBackground.
 */
package fr.zenrovik.videzy.ui.tv

import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.lifecycleScope
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.ui.tv.presenters.CardPresenter
import fr.zenrovik.videzy.util.AppErrors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Affiche les episodes d'une serie par lignes (un par saison si sous-dossiers).
 * Cliquer ouvre la fiche (TvDetailActivity).
 */
class TvSeriesFragment : RowsSupportFragment() {

    private lateinit var app: VidezyApplication
    /**
     * Assigned in onActivityCreated; the selection listener set in onCreate reads it, so it must
     * exist before any card can be selected.
     */
    private lateinit var background: SelectedBackground
    /**
     * Empty when the argument is absent, because of orEmpty.
     */
    private var dossier = ""
    private var title = ""

    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE))
    /**
     * Lazy, so requireActivity is first called in onActivityCreated, when the fragment is
     * attached.
     */
    private val overlay by lazy { StatusOverlay(requireActivity()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as VidezyApplication
        dossier = arguments?.getString("dossier").orEmpty()
        title = arguments?.getString("title").orEmpty()
        adapter = rowsAdapter

        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is FicheCard) {
                startActivity(Intent(requireContext(), TvDetailActivity::class.java)
                    .putExtra("fiche_id", item.id))
            }
        }
        onItemViewSelectedListener = OnItemViewSelectedListener { _, item, _, _ ->
            if (item is FicheCard) background.onCardSelected(item)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        background = SelectedBackground(requireActivity(), viewLifecycleOwner.lifecycleScope, app.catalogRepository)
        overlay.showLoading("Chargement de $title…")
        load()
    }

    /**
     * Each row gets its own CardPresenter adapter, and the id becomes the header id.
     */
    private fun cardsRow(id: Long, name: String, cards: List<FicheCard>): ListRow {
        val rowAdapter = ArrayObjectAdapter(CardPresenter())
        cards.forEach { rowAdapter.add(it) }
        return ListRow(HeaderItem(id, name), rowAdapter)
    }

    private fun load() {
        // Runs in the fragment's lifecycleScope, so the work is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            try {
                val result = app.catalogRepository.getCategory(dossier)
                // A failed Result stops loading and shows the error through AppErrors.from.
                val error = result.exceptionOrNull()
                if (error != null) {
                    overlay.showError(AppErrors.from(error), "Appuyez sur Retour pour continuer.")
                    return@launch
                }
                val cat = result.getOrThrow()
                // Falls back to "Série introuvable." when the API reports failure without a
                // message.
                if (!cat.success) {
                    overlay.showError(AppErrors.api(cat.message ?: "Série introuvable."), "Appuyez sur Retour pour continuer.")
                    return@launch
                }
                // Header ids count up from 1 in the order rows are added: with direct episodes
                // they take 1 and the first season takes 2; without them the first season takes 1.
                var id = 1L
                // Episodes directs du dossier (si la serie n'a pas de saisons)
                val direct = cat.fiches.orEmpty()
                if (direct.isNotEmpty()) {
                    rowsAdapter.add(cardsRow(id++, "$title - ${direct.size} épisode(s)", direct))
                }
                // Une ligne par saison (sous-dossier)
                cat.subdirectories.orEmpty().forEach { sub ->
                    val r = app.catalogRepository.getCategory(sub.dossier).getOrNull()
                    // Seasons are fetched one after another. A failed fetch becomes null through
                    // getOrNull, and an unsuccessful or empty season adds no row and shows no
                    // error.
                    val eps = r?.fiches.orEmpty()
                    if (r?.success == true && eps.isNotEmpty()) {
                        rowsAdapter.add(cardsRow(id++, sub.name, eps))
                    }
                }
                // Zero rows means there were no direct episodes and no season produced any.
                if (rowsAdapter.size() == 0) {
                    overlay.showError(
                        AppErrors.api("Aucun épisode disponible pour cette série."),
                        "Appuyez sur Retour pour continuer.",
                    )
                    return@launch
                }
                overlay.hide()
            } catch (e: CancellationException) {
                // Rethrown so the catch-all below does not show cancellation as an error.
                throw e
            } catch (e: Throwable) {
                overlay.showError(AppErrors.from(e), "Appuyez sur Retour pour continuer.")
            }
        }
    }
}
