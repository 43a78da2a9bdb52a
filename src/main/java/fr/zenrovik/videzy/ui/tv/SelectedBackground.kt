package fr.zenrovik.videzy.ui.tv

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BackgroundManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.data.repository.CatalogRepository
import fr.zenrovik.videzy.util.Constants

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Affiche en arrière-plan le backdrop 1280×720 de l'élément sélectionné,
 * par-dessus un fond noir, avec son [backgroundOpacity].
 *
 * Le backdrop est obtenu en chargeant la fiche de l'élément (résultat mis en
 * cache en mémoire, y compris l'absence de backdrop).
 */
class SelectedBackground(
    private val activity: FragmentActivity,
    private val scope: CoroutineScope,
    private val catalog: CatalogRepository
) {

    private val cache = HashMap<Int, Pair<String, Float>?>()
    private var job: Job? = null

    fun onCardSelected(card: FicheCard) {
        // Only the latest selection wins. Each new call cancels the pending delay, fetch or
        // display.
        job?.cancel()
        job = scope.launch {
            try {
                delay(350) // évite une requête par élément traversé
                // containsKey is needed because a cached null means "no backdrop": a plain get
                // would refetch it.
                val resolved = if (cache.containsKey(card.id)) cache[card.id]
                    else fetch(card.id)
                if (resolved != null) showUrl(resolved.first, resolved.second) else clear()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so job.cancel() really stops the coroutine instead of
                // being swallowed by the Throwable catch.
                throw e
            } catch (_: Throwable) {
                // Décor best-effort : jamais d'impact sur la navigation.
            }
        }
    }

    /**
     * Variante pour un backdrop arbitraire. Pas de [FicheCard] donc pas d'appel
     * `getFiche` : on résout l'URL via [Constants.resolveImageUrl], sans cache.
     */
    fun onUrlSelected(path: String?, opacity: Float = 0.5f) {
        job?.cancel()
        job = scope.launch {
            try {
                delay(350) // même anti-spam que `onCardSelected`
                val url = Constants.resolveImageUrl(path)
                if (url != null) showUrl(url, opacity) else clear()
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                // Décor best-effort : jamais d'impact sur la navigation.
            }
        }
    }

    fun clear() {
        manager()?.setDrawable(ColorDrawable(Color.BLACK))
    }

    private suspend fun fetch(ficheId: Int): Pair<String, Float>? {
        val fiche = catalog.getFiche(ficheId).getOrNull()?.fiche
        val url = Constants.resolveImageUrl(fiche?.backdropUrl)
        val value = if (fiche != null && url != null) {
            // Opacity is clamped to 0..1, e.g. 1.4 becomes 1, and defaults to 0.5 when absent.
            url to (fiche.backgroundOpacity ?: 0.5f).coerceIn(0f, 1f)
        } else null
        // A failed request is also stored as null, so that id is not requested again.
        cache[ficheId] = value
        return value
    }

    private fun manager(): BackgroundManager? {
        // Returns null once the activity is finishing or destroyed, so callers silently skip the
        // update.
        if (activity.isFinishing || activity.isDestroyed) return null
        return BackgroundManager.getInstance(activity).apply {
            if (!isAttached) attach(activity.window)
        }
    }

    private fun showUrl(url: String, opacity: Float) {
        val manager = manager() ?: return
        Glide.with(activity)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>(1280, 720) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The activity may have finished while Glide was loading, so the manager is
                    // resolved again here.
                    val current = manager() ?: return
                    // Noir derrière, image par-dessus à `opacity` : le fond reste
                    // opaque même si le backdrop est très transparent.
                    val image = BitmapDrawable(activity.resources, resource).apply {
                        // 0..1 maps to alpha 0..255, e.g. 0.5 gives 127.
                        alpha = (opacity * 255).toInt()
                    }
                    current.setDrawable(
                        LayerDrawable(arrayOf<Drawable>(ColorDrawable(Color.BLACK), image))
                    )
                }
            })
    }
}
