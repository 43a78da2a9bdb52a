/*
 * Shows a Leanback search screen that lists recent local picks and a resume row while the query is
 * shorter than two characters, and catalog search results otherwise. Typing goes through
 * onQueryTextChange, which reposts a 400 ms delayed runnable on the main looper, while submitting
 * searches at once. performSearch and showDefaults share rowsAdapter and searchJob, and each
 * cancels the previous job before launching a new one in lifecycleScope. Clicking a card records
 * it in RecentSearches unless it came from the resume row, then opens the series or detail screen.
 */
package fr.zenrovik.videzy.ui.tv

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.lifecycle.lifecycleScope
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.ui.tv.presenters.CardPresenter
import fr.zenrovik.videzy.util.AppErrors
import fr.zenrovik.videzy.util.RecentSearches
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Recherche TV. Les resultats sont demandes apres un court delai (debounce) pour laisser
 * l'utilisateur saisir sans lancer une requete a chaque touche.
 */
class TvSearchFragment : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider {

    private lateinit var app: VidezyApplication
    private lateinit var recent: RecentSearches
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    private val handler = Handler(Looper.getMainLooper())
    private var searchRunnable: Runnable? = null
    private var currentQuery = ""
    private var searchJob: Job? = null
    /**
     * Lazy, so the overlay is built on first use, after the fragment is attached to its activity.
     */
    private val overlay by lazy { StatusOverlay(requireActivity()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as VidezyApplication
        recent = RecentSearches(requireContext())
        setSearchResultProvider(this)
        setOnItemViewClickedListener { _, item, _, row ->
            if (item is FicheCard) {
                // The row id comes from the HeaderItem built in cardsRow, which is how resume
                // cards are kept out of the recent list.
                val isContinueWatching = row?.headerItem?.id == ROW_RESUME
                if (!isContinueWatching) recent.add(item)
                // Series cards open TvSeriesActivity by dossier and title, and all other cards
                // open TvDetailActivity by fiche id.
                if (item.isSeriesCard) {
                    startActivity(
                        Intent(requireContext(), TvSeriesActivity::class.java)
                            .putExtra("dossier", item.seriesDossier)
                            .putExtra("title", item.displayTitle)
                    )
                } else {
                    startActivity(
                        Intent(requireContext(), TvDetailActivity::class.java)
                            .putExtra("fiche_id", item.id)
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Etat initial tant que la requete est trop courte ; jamais par-dessus une recherche.
        if (currentQuery.length < MIN_QUERY) showDefaults()
    }

    override fun getResultsAdapter(): ObjectAdapter = rowsAdapter

    override fun onQueryTextChange(newQuery: String?): Boolean {
        currentQuery = newQuery.orEmpty()
        // Dropping the pending runnable is the debounce: typing "ab" then "abc" within 400 ms runs
        // a single search.
        searchRunnable?.let { handler.removeCallbacks(it) }
        // The runnable reads currentQuery when it fires, not when it is created, so it uses the
        // latest text.
        searchRunnable = Runnable { performSearch(currentQuery) }
        handler.postDelayed(searchRunnable!!, 400L)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        currentQuery = query.orEmpty()
        performSearch(currentQuery)
        return true
    }

    private fun performSearch(query: String) {
        // With MIN_QUERY at 2, a single letter such as "a" shows the defaults instead of querying
        // the catalog.
        if (query.length < MIN_QUERY) {
            showDefaults()
            return
        }
        // This also cancels a pending resume load from showDefaults, so an older response cannot
        // refill the rows.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            try {
                app.catalogRepository.search(query).fold(
                    onSuccess = { res ->
                        rowsAdapter.clear()
                        if (!res.success) {
                            overlay.showError(AppErrors.api(res.message))
                            return@launch
                        }
                        overlay.hide()
                        val items = res.results.orEmpty()
                        if (items.isNotEmpty()) {
                            // When the result list is empty, no row is added, and the screen stays
                            // blank with the overlay hidden.
                            rowsAdapter.add(cardsRow(ROW_RESULTS, "Resultats", items))
                        }
                    },
                    onFailure = { e -> overlay.showError(AppErrors.from(e)) }
                )
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so that a cancel() call is not shown as an error by the
                // catch below.
                throw ce
            } catch (t: Throwable) {
                overlay.showError(AppErrors.from(t))
            }
        }
    }

    /**
     * Etat initial : les dernieres recherches locales, puis la rangee "Reprendre la lecture"
     * chargee depuis le catalogue et placee en tete.
     */
    private fun showDefaults() {
        // Stops any running search so late results cannot replace the defaults.
        searchJob?.cancel()
        overlay.hide()
        rowsAdapter.clear()
        val localRecent = recent.list()
        if (localRecent.isNotEmpty()) {
            // This row is added at once. The resume row is inserted at index 0 later, so it ends
            // up above this one.
            rowsAdapter.add(cardsRow(ROW_RECENT, "Dernieres recherches", localRecent))
        }
        searchJob = lifecycleScope.launch {
            try {
                app.catalogRepository.getResume().fold(
                    onSuccess = { res ->
                        if (currentQuery.length < MIN_QUERY) {
                            if (!res.success) {
                                overlay.showError(AppErrors.api(res.message))
                            } else {
                                val items = res.results.orEmpty()
                                if (items.isNotEmpty()) {
                                    rowsAdapter.add(0, cardsRow(ROW_RESUME, "Reprendre la lecture", items))
                                }
                            }
                        }
                    },
                    onFailure = { e -> overlay.showError(AppErrors.from(e)) }
                )
            } catch (ce: CancellationException) {
                throw ce
            } catch (t: Throwable) {
                overlay.showError(AppErrors.from(t))
            }
        }
    }

    /**
     * Each row gets its own adapter using CardPresenter.
     */
    private fun cardsRow(id: Long, title: String, cards: List<FicheCard>): ListRow {
        val rowAdapter = ArrayObjectAdapter(CardPresenter())
        cards.forEach { rowAdapter.add(it) }
        return ListRow(HeaderItem(id, title), rowAdapter)
    }

    private companion object {
        const val MIN_QUERY = 2
        const val ROW_RESUME = 1L
        const val ROW_RECENT = 2L
        const val ROW_RESULTS = 3L
    }
}
