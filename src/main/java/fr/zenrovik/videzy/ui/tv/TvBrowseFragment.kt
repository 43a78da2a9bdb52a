/*
 * Builds the Leanback TV home screen: each resume fetches the home catalog from the repository and
 * fills one shared rows adapter with a fixed menu row followed by one card row per non-empty
 * slider. Selection events drive a SelectedBackground, and clicks open the detail, category,
 * account or search screens. Loading and error states go through the host TvMainActivity's
 * StatusOverlay. An authentication failure clears the stored tokens and replaces this screen with
 * login, and retry restarts the same load.
 */
package fr.zenrovik.videzy.ui.tv

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.lifecycleScope
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.data.api.models.Slider
import fr.zenrovik.videzy.ui.login.LoginActivity
import fr.zenrovik.videzy.ui.tv.presenters.CardPresenter
import fr.zenrovik.videzy.ui.tv.presenters.MenuEntry
import fr.zenrovik.videzy.ui.tv.presenters.MenuPresenter
import fr.zenrovik.videzy.util.AppError
import fr.zenrovik.videzy.util.AppErrors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Accueil TV Leanback simple. Les categories sont affichees sous forme
 * de cartes dans une rangee "Menu", au-dessus des rangees du catalogue.
 */
class TvBrowseFragment : BrowseSupportFragment() {
    private lateinit var app: VidezyApplication
    private lateinit var background: SelectedBackground
    /**
     * One adapter holds every row; showCatalog clears and refills it, so a reload replaces the
     * rows instead of appending to them.
     */
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter(FocusHighlight.ZOOM_FACTOR_LARGE))
    /**
     * Kept so loadData can ignore calls while a load is still running, for example a retry
     * arriving during the onResume load.
     */
    private var loadJob: Job? = null

    /**
     * Only works when the host is TvMainActivity; any other activity makes the cast throw.
     */
    private val overlay: StatusOverlay
        get() = (requireActivity() as TvMainActivity).overlay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as VidezyApplication
        setHeadersState(HEADERS_DISABLED)
        adapter = rowsAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here rather than in onCreate because SelectedBackground needs viewLifecycleOwner,
        // which exists only once the view is created.
        setupUI()
    }

    private fun setupUI() {
        badgeDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.logo_videzy)
        title = getString(R.string.app_name)
        brandColor = 0xFFD9D900.toInt()
        background = SelectedBackground(
            requireActivity(),
            viewLifecycleOwner.lifecycleScope,
            app.catalogRepository,
        )

        // Clicks dispatch on item type: cards open the detail screen with their id under
        // "fiche_id", menu entries go to openMenu, and other items are ignored.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is FicheCard -> startActivity(
                    Intent(requireContext(), TvDetailActivity::class.java)
                        .putExtra("fiche_id", item.id),
                )
                is MenuEntry -> openMenu(item)
            }
        }
        // Selecting a card updates the background, while selecting a menu entry clears it.
        onItemViewSelectedListener = OnItemViewSelectedListener { _, selected, _, _ ->
            when (selected) {
                is FicheCard -> background.onCardSelected(selected)
                is MenuEntry -> background.clear()
            }
        }
        setOnSearchClickedListener {
            startActivity(Intent(requireContext(), TvSearchActivity::class.java))
        }
    }

    private fun openMenu(entry: MenuEntry) {
        // "compte" opens the account screen with no extras. "amis" sets amis=true and passes no
        // dossier, so TvCategoryActivity receives an empty dossier. Every other entry passes its
        // own dossier.
        val intent = if (entry.id == "compte") Intent(requireContext(), TvAccountActivity::class.java)
        else Intent(requireContext(), TvCategoryActivity::class.java).apply {
            putExtra("title", entry.label)
            if (entry.id == "amis") putExtra("amis", true)
            else putExtra("dossier", entry.dossier)
        }
        startActivity(intent)
    }

    /**
     * A fresh row is built on each successful load; the last argument is null only for the two
     * entries that openMenu routes without a dossier.
     */
    private fun menuRow(): ListRow {
        val menuAdapter = ArrayObjectAdapter(MenuPresenter())
        listOf(
            MenuEntry("films", "Films", "FILMS"),
            MenuEntry("series", "Séries", "SERIES"),
            MenuEntry("series_animation", "Séries d'animation", "SERIES_ANIMATION"),
            MenuEntry("films_animation", "Films d'animation", "FILMS_ANIMATION"),
            MenuEntry("nouveaux", "Nouveaux", "NOUVEAU"),
            MenuEntry("reportages", "Reportages", "REPORTAGES"),
            MenuEntry("gaming", "Gaming", "GAMING"),
            MenuEntry("amis", "Mes amis", null),
            MenuEntry("compte", "Mon compte", null),
        ).forEach(menuAdapter::add)
        return ListRow(HeaderItem("Menu"), menuAdapter)
    }

    fun retry() {
        loadData()
    }

    private fun loadData() {
        // Skips the call while a load is active, so repeated resumes or retries never stack
        // requests or overlays.
        if (loadJob?.isActive == true) return
        overlay.showLoading("Chargement du catalogue...")
        // Uses the fragment's lifecycleScope rather than the view's, so the job is cancelled only
        // when the fragment itself is destroyed.
        loadJob = lifecycleScope.launch {
            try {
                app.catalogRepository.getHome().fold(
                    onSuccess = { response ->
                        showCatalog(response.success, response.message, response.sliders)
                    },
                    onFailure = { error ->
                        Log.e(TAG, "Unable to load TV catalog", error)
                        val appError = AppErrors.from(error)
                        if (appError.code == "AUTH-001") {
                            app.tokenManager.clear()
                            openLogin()
                        } else {
                            showError(appError)
                        }
                    },
                )
            } catch (exception: CancellationException) {
                throw exception
            } catch (throwable: Throwable) {
                Log.e(TAG, "Unexpected error while showing the TV catalog", throwable)
                showError(AppErrors.from(throwable))
            }
        }
    }

    private suspend fun showCatalog(success: Boolean, message: String?, allSliders: List<Slider>?) {
        // A null list becomes empty and sliders without items are dropped; for example, three
        // sliders with one empty give two card rows.
        val sliders = allSliders.orEmpty().filter { it.items.isNotEmpty() }
        when {
            !success -> {
                val error = AppErrors.api(message)
                Log.e(TAG, "${error.code}: ${error.explanation}")
                // An authentication message in a failed response is handled like the AUTH-001
                // error: the tokens are cleared and login opens.
                if (with(AppErrors) { message.isAuthenticationMessage() }) {
                    app.tokenManager.clear()
                    openLogin()
                } else {
                    showError(error)
                }
            }
            sliders.isEmpty() -> {
                val error = AppErrors.emptyCatalog()
                Log.w(TAG, "${error.code}: ${error.explanation}")
                showError(error)
            }
            else -> {
                rowsAdapter.clear()
                rowsAdapter.add(menuRow())
                sliders.forEach { slider ->
                    val cards = ArrayObjectAdapter(CardPresenter())
                    slider.items.forEach(cards::add)
                    rowsAdapter.add(ListRow(HeaderItem(slider.title), cards))
                }
                // The overlay is hidden only here, so every failure path leaves it showing an
                // error that can be retried.
                overlay.hide()
            }
        }
    }

    private fun showError(error: AppError) {
        overlay.showError(error, "Appuyez sur OK pour reessayer.")
    }

    private fun openLogin() {
        // The coroutine can resume after the fragment is detached, and then requireContext and
        // requireActivity would throw.
        if (!isAdded) return
        startActivity(Intent(requireContext(), LoginActivity::class.java))
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, for example when returning from a detail screen, which rebuilds
        // all rows.
        loadData()
    }

    companion object {
        private const val TAG = "TvBrowseFragment"
    }
}
