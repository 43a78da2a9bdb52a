/*
 * Shows a TV details screen for one catalogue entry, whose id comes from the fragment arguments.
 * Once the activity exists, loadDetail fetches the entry. On success it builds the overview row
 * and the actor row, paints the backdrop, and then appends a row of other viewers' progress. The
 * cached fiche, currentNote and the adapters are shared by the action handlers: play, favourite
 * toggle and rating cycle. Those handlers do nothing until a fetch has succeeded. Errors are shown
 * through a status overlay that is hidden only after a successful load.
 */
package fr.zenrovik.videzy.ui.tv

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.data.api.models.Acteur
import fr.zenrovik.videzy.data.api.models.FicheDetail
import fr.zenrovik.videzy.data.api.models.SuivreRow
import fr.zenrovik.videzy.ui.tv.presenters.ActorPresenter
import fr.zenrovik.videzy.ui.tv.presenters.FollowPresenter
import fr.zenrovik.videzy.util.AppErrors
import fr.zenrovik.videzy.util.Constants
import fr.zenrovik.videzy.util.TimeFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Détail (Leanback TV) — Lecture/Reprendre, Favori, **Préférence** (note en étoiles 0..5, cliquable).
 */
class TvDetailFragment : DetailsSupportFragment() {

    /**
     * Created on first use, so requireActivity is only called once an error or a hide actually
     * needs the overlay.
     */
    private val overlay by lazy { StatusOverlay(requireActivity()) }

    private lateinit var app: VidezyApplication
    /**
     * Null until getFiche succeeds; playVideo, cycleNote and toggleFavori return early while it is
     * null.
     */
    private var fiche: FicheDetail? = null
    /**
     * Rating on a 0..10 scale, where the star count is half this value. It is changed only after
     * the server accepts a new value.
     */
    private var currentNote = 0
    private var ficheId = 0
    /**
     * Kept so that cycleNote can replace the rating action in place without rebuilding the row.
     */
    private var actionAdapter: SparseArrayObjectAdapter? = null
    /**
     * Kept so that loadSuivre, which runs later, can append its row to the list already on screen.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as VidezyApplication
        // Falls back to 0 when no arguments were passed, so getFiche is then asked for id 0.
        ficheId = arguments?.getInt("fiche_id") ?: 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Actor cards open the actor screen, while progress cards start playback at that row's
        // saved position instead of the entry's own position.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is Acteur -> {
                    val intent = Intent(requireContext(), TvActorActivity::class.java).apply {
                        putExtra("actor_id", item.idTmdb)
                        putExtra("actor_name", item.nom)
                    }
                    startActivity(intent)
                }
                is SuivreRow -> playVideo(item.positionSec)
            }
        }

        loadDetail()
    }

    private fun loadDetail() {
        lifecycleScope.launch {
            try {
                app.catalogRepository.getFiche(ficheId)
                    .onSuccess { response ->
                        if (!response.success || response.fiche == null) {
                            // A response that arrives but reports failure, or carries no entry,
                            // ends here and leaves fiche unchanged.
                            overlay.showError(AppErrors.api(response.message ?: "Fiche introuvable."))
                            return@onSuccess
                        }
                        fiche = response.fiche
                        currentNote = response.fiche.note

                        buildDetail(response.fiche)
                        showBackground(response.fiche)
                        // Must run after buildDetail, because it appends to rowsAdapter; if
                        // rowsAdapter were still null, the progress row would be silently dropped.
                        loadSuivre()
                        overlay.hide()
                    }
                    .onFailure { overlay.showError(AppErrors.from(it)) }
            } catch (ce: CancellationException) {
                // Rethrown so that cancelling lifecycleScope is not reported as an error by the
                // catch-all below.
                throw ce
            } catch (t: Throwable) {
                overlay.showError(AppErrors.from(t))
            }
        }
    }

    private fun buildDetail(f: FicheDetail) {
        val detailsPresenter = FullWidthDetailsOverviewRowPresenter(
            object : AbstractDetailsDescriptionPresenter() {
                override fun onBindDescription(vh: ViewHolder, item: Any) {
                    val fiche = item as FicheDetail
                    vh.title.text = fiche.displayTitle
                    vh.subtitle.text = buildString {
                        if (fiche.annee > 0) append(fiche.annee)
                        if (fiche.qualityLabel.isNotEmpty()) append(" | ${fiche.qualityLabel}")
                        if (fiche.duree != null) append(" | ${fiche.duree}")
                        if (!fiche.genres.isNullOrEmpty()) append(" | ${fiche.genres.joinToString(", ")}")
                    }
                    vh.body.text = fiche.resume ?: ""
                }
            },
        )
        // ARGB colours with partial alpha: 0x66 is about 40% opaque and 0x70 about 44% opaque, so
        // the backdrop shows through behind them.
        detailsPresenter.backgroundColor = 0x66101418.toInt()
        detailsPresenter.actionsBackgroundColor = 0x701A2026.toInt()
        detailsPresenter.setOnActionClickedListener { action ->
            when (action.id) {
                ACTION_PLAY.toLong() -> playVideo(null)
                ACTION_FAVORI.toLong() -> toggleFavori()
                ACTION_NOTE.toLong() -> cycleNote()
            }
        }

        val row = DetailsOverviewRow(f)

        // Actions are keyed by their Int constants so each slot can be replaced individually; the
        // Action ids use the same numbers as Long, which is what the click listener compares
        // against.
        val actions = SparseArrayObjectAdapter().apply {
            set(
                ACTION_PLAY,
                Action(
                    ACTION_PLAY.toLong(),
                    if (f.positionSeconds > 0) "Reprendre" else "Lecture",
                ),
            )
            set(
                ACTION_FAVORI,
                Action(
                    ACTION_FAVORI.toLong(),
                    if (f.isFavori) "Retirer favori" else "Ajouter favori",
                ),
            )
            set(ACTION_NOTE, noteAction())
        }
        row.actionsAdapter = actions
        actionAdapter = actions

        // Prefers the ready-made posterUrl and otherwise resolves the local cover path. When both
        // are missing, no image is requested.
        val posterUrl = f.posterUrl ?: f.coverLocal?.let { Constants.resolveImageUrl(it) }
        if (posterUrl != null) {
            Glide.with(requireContext())
                .asBitmap()
                .load(posterUrl)
                .into(object : SimpleTarget<Bitmap>(274, 410) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The bitmap is set on the row object, so it still shows if it arrives
                        // after setAdapter has run.
                        row.setImageBitmap(requireContext(), resource)
                    }
                })
        }

        val selector = ClassPresenterSelector().apply {
            addClassPresenter(DetailsOverviewRow::class.java, detailsPresenter)
            addClassPresenter(ListRow::class.java, ListRowPresenter())
        }
        val adapter = ArrayObjectAdapter(selector).apply { add(row) }

        val acteurs = f.acteurs.orEmpty()
        if (acteurs.isNotEmpty()) {
            val actorAdapter = ArrayObjectAdapter(ActorPresenter())
            acteurs.forEach { actorAdapter.add(it) }
            adapter.add(ListRow(HeaderItem("Acteurs"), actorAdapter))
        }

        rowsAdapter = adapter
        setAdapter(adapter)
    }

    private fun showBackground(f: FicheDetail) {
        // Returns without changing the background when resolveImageUrl gives null.
        val url = Constants.resolveImageUrl(f.backdropUrl) ?: return
        // Defaults to 0.5 when the entry has no opacity and clamps other values into 0..1. For
        // example, 0.5 becomes a drawable alpha of 127.
        val alpha = (f.backgroundOpacity ?: 0.5f).coerceIn(0f, 1f)
        Glide.with(requireContext())
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>(1280, 720) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The image may arrive after the fragment has left its activity; in that case
                    // it is dropped.
                    val act = activity ?: return
                    val image = BitmapDrawable(resources, resource).apply {
                        this.alpha = (alpha * 255).toInt()
                    }
                    val bm = BackgroundManager.getInstance(act)
                    if (!bm.isAttached) bm.attach(act.window)
                    // The black layer underneath makes a translucent backdrop look darker rather
                    // than letting the window colour show through.
                    bm.drawable = LayerDrawable(arrayOf(ColorDrawable(Color.BLACK), image))
                }
            })
    }

    private fun loadSuivre() {
        lifecycleScope.launch {
            try {
                // getOrThrow turns a failed result into an exception, which the catch below
                // swallows along with any other error.
                val response = app.catalogRepository.getSuivre(ficheId).getOrThrow()
                // Only viewers who have actually started, with a position above zero, are listed.
                // The row is omitted when none qualify.
                val others = response.rows.orEmpty().filter { it.positionSec > 0 }
                if (response.success && others.isNotEmpty()) {
                    val followAdapter = ArrayObjectAdapter(FollowPresenter())
                    others.forEach { followAdapter.add(it) }
                    rowsAdapter?.add(ListRow(HeaderItem("Suivre : où en sont les autres"), followAdapter))
                }
            } catch (ce: CancellationException) {
                throw ce
            } catch (_: Throwable) {
                // non bloquant
            }
        }
    }

    private fun noteAction(): Action =
        Action(ACTION_NOTE.toLong(), TimeFormat.stars(currentNote), "Préférence")

    private fun cycleNote() {
        val f = fiche ?: return
        // Rounds the 0..10 note up to whole stars, adds one, and wraps after five. For example, 0
        // gives 1 star (note 2), 3 gives 3 stars (note 6), and 10 gives (5+1)%6 = 0 (note 0).
        val stars = ((currentNote + 1) / 2 + 1) % 6
        val newNote = stars * 2
        lifecycleScope.launch {
            app.catalogRepository.setNote(f.id, newNote)
                .onSuccess { res ->
                    if (res.success) {
                        currentNote = newNote
                        actionAdapter?.set(ACTION_NOTE, noteAction())
                    } else {
                        overlay.showError(
                            AppErrors.api(res.message ?: "Note refusée."),
                            "Appuyez sur Retour pour continuer.",
                        )
                    }
                }
                .onFailure { t ->
                    overlay.showError(AppErrors.from(t), "Appuyez sur Retour pour continuer.")
                }
        }
    }

    /**
     * A null startAt means "resume": it uses the entry's own saved position, which is 0 for a
     * fresh start.
     */
    private fun playVideo(startAt: Int?) {
        val f = fiche ?: return
        val intent = Intent(requireContext(), TvPlaybackActivity::class.java).apply {
            putExtra("fiche_id", f.id)
            putExtra("video_url", MEDIA_BASE_URL + f.videoUrl)
            putExtra("title", f.displayTitle)
            putExtra("position", startAt ?: f.positionSeconds)
            // The subtitle extra is null when the entry has none.
            putExtra("subtitle_url", f.subtitleUrl?.let { MEDIA_BASE_URL + it })
            putIntegerArrayListExtra("playlist_ids", ArrayList(f.playlistIds.orEmpty()))
        }
        startActivity(intent)
    }

    private fun toggleFavori() {
        val f = fiche ?: return
        lifecycleScope.launch {
            // Sends the opposite of the cached flag. On success the whole screen is reloaded,
            // which rebuilds the actions with the new label and refreshes fiche.
            app.favorisRepository.toggle(f.id, !f.isFavori)
                .onSuccess { loadDetail() }
                .onFailure { t ->
                    overlay.showError(AppErrors.from(t), "Appuyez sur Retour pour continuer.")
                }
        }
    }

    companion object {
        private const val ACTION_PLAY = 1
        private const val ACTION_FAVORI = 2
        private const val ACTION_NOTE = 3
        /**
         * Trailing slashes are removed once, before this base is joined with the video and
         * subtitle paths in playVideo.
         */
        private val MEDIA_BASE_URL = Constants.BASE_URL.trimEnd('/')
    }
}
