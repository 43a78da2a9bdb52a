/*
 * Glide target that takes the actor photo as a bitmap, requested at 274 by 410 pixels, and sets it
 * as the image of the details row.
 */
package fr.zenrovik.videzy.ui.tv

import android.graphics.Bitmap
import androidx.leanback.widget.DetailsOverviewRow
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/** Target custom : donne la photo de l'acteur à la DetailsOverviewRow */
class PosterTarget(
    private val detailsRow: DetailsOverviewRow,
    private val fragment: TvActorFragment
) : SimpleTarget<Bitmap>(274, 410) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // requireContext throws if the fragment is detached when the load completes.
        detailsRow.setImageBitmap(fragment.requireContext(), resource)
    }
}
