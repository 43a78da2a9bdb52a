/*
 * Loads the home payload once the view exists and shows its sliders as a vertical list, where each
 * card opens the detail screen. The request runs in the view lifecycle's coroutine scope, so it
 * stops with the view. Success fills the list, and any other failure shows a short connection
 * toast.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.ui.mobile.adapters.HomeAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_grid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerGrid)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        val app = requireActivity().application as VidezyApplication

        viewLifecycleOwner.lifecycleScope.launch {
            app.catalogRepository.getHome().onSuccess { home ->
                if (home.success && home.sliders != null) {
                    // A tapped card opens MobileDetailActivity with its id under "fiche_id", the
                    // same key the favourites grid uses.
                    recycler.adapter = HomeAdapter(home.sliders) { card ->
                        startActivity(Intent(requireContext(), MobileDetailActivity::class.java)
                            .apply { putExtra("fiche_id", card.id) })
                    }
                }
            }.onFailure {
                // The repository hands back cancellation as a failure too: rethrown, so that no
                // toast needs the context of a view that is gone.
                if (it is CancellationException) throw it
                // The message is fixed, whatever the failure was.
                Toast.makeText(requireContext(), "Impossible de se connecter au serveur", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
