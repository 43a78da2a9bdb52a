/*
 * Builds the home screen as vertical rows, one per slider. Each row shows the slider title and a
 * horizontal RecyclerView whose GridCardAdapter uses the slider layout. Card clicks from every row
 * go to the same callback.
 */
package fr.zenrovik.videzy.ui.mobile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.data.api.models.Slider
import fr.zenrovik.videzy.databinding.ItemSliderRowBinding

/** One row per slider, each with its own horizontal list of cards. */
class HomeAdapter(
    private val sliders: List<Slider>,
    private val onClick: (FicheCard) -> Unit
) : RecyclerView.Adapter<HomeAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSliderRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSliderRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * The horizontal layout manager is set once when the holder is created and is kept through
         * recycling.
         */
        binding.recyclerSlider.layoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val slider = sliders[position]
        holder.binding.tvSliderTitle.text = slider.title
        // Every bind builds a new card adapter for the row's items, with slider = true and the
        // shared click callback.
        holder.binding.recyclerSlider.adapter = GridCardAdapter(slider.items, slider = true, onClick)
    }

    override fun getItemCount() = sliders.size
}
