/*
 * Shows a category's subfolders and videos, or the videos friends are watching, as rows of cards.
 * onCreate reads the arguments that pick the mode. onActivityCreated then builds the selection
 * background, shows a loading overlay and starts one coroutine load. Each load appends to the
 * shared rowsAdapter, then either hides the overlay or replaces it with an error. Clicks open the
 * series or detail screen through intent extras, and each selection is passed to the background
 * helper.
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
import fr.zenrovik.videzy.data.api.models.SubDirectory
import fr.zenrovik.videzy.ui.tv.presenters.CardPresenter
import fr.zenrovik.videzy.ui.tv.presenters.FolderPresenter
import fr.zenrovik.videzy.util.AppErrors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Navigation en profondeur pour le TV : affiche les sous-dossiers et les vidéos d'une
 * catégorie, ou les vidéos en cours de lecture chez les amis.
 *
 * Un clic sur un sous-dossier ouvre [TvSeriesActivity], un clic sur une vidéo ouvre
 * [TvDetailActivity].
 */
class TvCategoryFragment : RowsSupportFragment() {

    /**
     * Outer adapter with one ListRow per folder row or block of cards. Both loaders append to it,
     * and load() checks its size to detect an empty result.
     */
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE))

    private lateinit var background: SelectedBackground
    /**
     * Lazy because requireActivity() only works once the fragment is attached, not at
     * construction.
     */
    private val overlay: StatusOverlay by lazy { StatusOverlay(requireActivity()) }
    private lateinit var app: VidezyApplication

    private var dossier: String = ""
    private var title: String = ""
    private var amis: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as VidezyApplication
        dossier = arguments?.getString("dossier").orEmpty()
        title = arguments?.getString("title").orEmpty()
        // A missing bundle or key gives false, so category mode is the default.
        amis = arguments?.getBoolean("amis") == true
        adapter = rowsAdapter

        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is FicheCard -> startActivity(
                    Intent(requireContext(), TvDetailActivity::class.java)
                        .putExtra("fiche_id", item.id)
                )
                is SubDirectory -> startActivity(
                    Intent(requireContext(), TvSeriesActivity::class.java)
                        .putExtra("dossier", item.dossier)
                        .putExtra("title", item.name)
                )
            }
        }
        // Relies on background, which is only assigned later, in onActivityCreated.
        onItemViewSelectedListener = OnItemViewSelectedListener { _, item, _, _ ->
            when (item) {
                is FicheCard -> background.onCardSelected(item)
                is SubDirectory -> background.onUrlSelected(item.backgroundUrl)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Built here rather than in onCreate because viewLifecycleOwner only exists once the view
        // has been created.
        background = SelectedBackground(requireActivity(), viewLifecycleOwner.lifecycleScope, app.catalogRepository)
        overlay.showLoading("Chargement de $title…")
        if (amis) loadAmis() else load()
    }

    /**
     * A null name gives a row without a header, which is used for continuation rows.
     */
    private fun cardsRow(name: String?, cards: List<FicheCard>): ListRow {
        val itemsAdapter = ArrayObjectAdapter(CardPresenter())
        cards.forEach { itemsAdapter.add(it) }
        return if (name != null) {
            ListRow(HeaderItem(name), itemsAdapter)
        } else {
            ListRow(itemsAdapter)
        }
    }

    private fun addFiches(fiches: List<FicheCard>, headerName: String) {
        // Splits videos into rows of at most 10 and puts the header only on the first row. For
        // example, 23 videos give rows of 10, 10 and 3, and the last two have no header.
        fiches.chunked(10).forEachIndexed { index, chunk ->
            rowsAdapter.add(cardsRow(if (index == 0) headerName else null, chunk))
        }
    }

    private fun showError(message: String) {
        overlay.showError(AppErrors.api(message), "Appuyez sur Retour pour continuer.")
    }

    private fun load() {
        lifecycleScope.launch {
            try {
                // A failed Result shows the mapped error and ends the coroutine without adding any
                // rows.
                val response = app.catalogRepository.getCategory(dossier).getOrElse {
                    overlay.showError(AppErrors.from(it), "Appuyez sur Retour pour continuer.")
                    return@launch
                }
                // showError returns Unit, so this one expression shows the message and leaves the
                // coroutine.
                if (!response.success) return@launch showError(response.message ?: "Catégorie introuvable.")

                val subdirs = response.subdirectories.orEmpty()
                if (subdirs.isNotEmpty()) {
                    val adapter = ArrayObjectAdapter(FolderPresenter())
                    subdirs.forEach { adapter.add(it) }
                    rowsAdapter.add(ListRow(HeaderItem("$title - ${subdirs.size} dossier(s)"), adapter))
                }
                val fiches = response.fiches.orEmpty()
                if (fiches.isNotEmpty()) {
                    addFiches(fiches, "$title - ${fiches.size} vidéo(s)")
                }

                // Reached with no rows when subdirectories and fiches are both null or empty.
                if (rowsAdapter.size() == 0) return@launch showError("Aucune vidéo dans « $title ».")
                overlay.hide()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                overlay.showError(AppErrors.from(e), "Appuyez sur Retour pour continuer.")
            }
        }
    }

    private fun loadAmis() {
        lifecycleScope.launch {
            try {
                val response = app.catalogRepository.getAmis().getOrElse {
                    overlay.showError(AppErrors.from(it), "Appuyez sur Retour pour continuer.")
                    return@launch
                }
                if (!response.success) return@launch showError(response.message ?: "Impossible de lire les vidéos des amis.")
                val fiches = response.results.orEmpty()
                // Unlike load(), this treats an empty list as an error even when the request
                // succeeded.
                if (fiches.isEmpty()) return@launch showError("Aucun ami n'est en train de regarder une vidéo.")
                addFiches(fiches, "Mes amis - ${fiches.size} vidéo(s) en cours")
                overlay.hide()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                overlay.showError(AppErrors.from(e), "Appuyez sur Retour pour continuer.")
            }
        }
    }
}
