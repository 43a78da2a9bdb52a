/*
 * Binds a fixed list of actors to item_actor rows, each with a name, an optional photo loaded by
 * Glide, and a click that hands the actor back to the caller.
 */
package fr.zenrovik.videzy.ui.mobile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.zenrovik.videzy.data.api.models.Acteur
import fr.zenrovik.videzy.databinding.ItemActorBinding

/**
 * The list is read by position and never changes, so getItemCount and onBindViewHolder stay
 * consistent.
 */
class ActeurAdapter(
    private val acteurs: List<Acteur>,
    private val onClick: (Acteur) -> Unit
) : RecyclerView.Adapter<ActeurAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemActorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemActorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val acteur = acteurs[position]
        with(holder.binding) {
            tvActorName.text = acteur.nom
            if (acteur.photo != null) {
                Glide.with(imgActor).load(acteur.photo).centerCrop().into(imgActor)
            } else {
                // A recycled holder must not keep the previous actor's photo.
                Glide.with(imgActor).clear(imgActor)
            }
            // The listener is set again on each bind, so a recycled row reports the actor it now
            // shows.
            root.setOnClickListener { onClick(acteur) }
        }
    }

    override fun getItemCount() = acteurs.size
}
