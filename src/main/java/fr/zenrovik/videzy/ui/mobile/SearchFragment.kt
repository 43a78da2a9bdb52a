/*
 * Searches as the user types. Each text change cancels the running search and either clears the
 * results, when the query is blank, or launches a new search in the view's scope. A reply fills a
 * three-column grid and a count line. A refused reply or a failure writes its message into the
 * same count line. A result tap opens MobileDetailActivity with the card id.
 */
package fr.zenrovik.videzy.ui.mobile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.databinding.FragmentSearchBinding
import fr.zenrovik.videzy.ui.mobile.adapters.GridCardAdapter
import fr.zenrovik.videzy.util.AppErrors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {

    /**
     * Holds only the latest search; it is replaced on every keystroke that leaves a non-empty
     * query.
     */
    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSearchBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSearchBinding.bind(view)
        // Three cards per row.
        binding.recyclerResults.layoutManager = GridLayoutManager(requireContext(), 3)
        val app = requireActivity().application as VidezyApplication

        binding.editSearch.doAfterTextChanged { text ->
            val query = text?.toString()?.trim().orEmpty()
            // Each new query cancels the previous search so a stale reply cannot overwrite it.
            searchJob?.cancel()
            // An empty query clears both the grid and the count, and starts no search.
            if (query.isEmpty()) {
                binding.recyclerResults.adapter = null
                binding.tvResultCount.text = ""
                return@doAfterTextChanged
            }
            // The job is stored before it runs, so the next keystroke can cancel it.
            searchJob = viewLifecycleOwner.lifecycleScope.launch {
                app.catalogRepository.search(query).onSuccess { res ->
                    if (!res.success) {
                        // On refusal the error replaces the count, and the old results are
                        // removed.
                        binding.recyclerResults.adapter = null
                        binding.tvResultCount.text = AppErrors.api(res.message).displayMessage
                        return@onSuccess
                    }
                    val results = res.results.orEmpty()
                    binding.recyclerResults.adapter = GridCardAdapter(results) { card ->
                        startActivity(Intent(requireContext(), MobileDetailActivity::class.java)
                            .apply { putExtra("fiche_id", card.id) })
                    }
                    // For example, two results give "2 resultat(s)".
                    binding.tvResultCount.text = "${results.size} resultat(s)"
                }.onFailure { e ->
                    // runCatching turns our own cancel into a failure; a superseded search ends
                    // quietly.
                    if (e is CancellationException) throw e
                    // A real failure shows its AppErrors message in place of the count.
                    binding.tvResultCount.text = AppErrors.from(e).displayMessage
                }
            }
        }
    }
}
