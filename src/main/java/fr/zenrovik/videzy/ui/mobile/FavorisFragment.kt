/*
 * Shows the user's favourites as a three-column grid and opens a card's detail screen on tap. Once
 * the view exists, the list is fetched in a coroutine tied to the view's lifecycle, so the load is
 * cancelled when the view is destroyed. The result then either installs a GridCardAdapter or shows
 * an error toast.
 */
package fr.zenrovik.videzy.ui.mobile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.ui.mobile.adapters.GridCardAdapter
import fr.zenrovik.videzy.util.AppErrors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class FavorisFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_grid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerGrid)
        // The grid shows three cards per row.
        recycler.layoutManager = GridLayoutManager(requireContext(), 3)
        val app = requireActivity().application as VidezyApplication

        viewLifecycleOwner.lifecycleScope.launch {
            // The adapter is set only on success; a failure shows its message.
            app.favorisRepository.list().onSuccess { favoris ->
                recycler.adapter = GridCardAdapter(favoris) { card ->
                    startActivity(Intent(requireContext(), MobileDetailActivity::class.java)
                        .apply { putExtra("fiche_id", card.id) })
                }
            }.onFailure { e ->
                // The repository hands back cancellation as a failure too: no toast once the view
                // is gone.
                if (e is CancellationException) throw e
                // AppErrors.from maps the failure to the text shown in a long toast.
                Toast.makeText(requireContext(), AppErrors.from(e).displayMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
