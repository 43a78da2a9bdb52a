/*
 * Shows the catalogue categories as a two-column grid of tiles. Once the view exists, it loads
 * them from catalogRepository in a coroutine tied to the view. A refused reply or a failure
 * becomes a toast. A tile tap opens MobileCategoryActivity with the folder name and label of the
 * category.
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
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.databinding.FragmentGridBinding
import fr.zenrovik.videzy.util.AppErrors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class CategoriesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentGridBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root inflated in onCreateView is bound again here to reach the grid; no binding is
        // kept in a field.
        val recycler = FragmentGridBinding.bind(view).recyclerGrid
        // Two columns per row.
        recycler.layoutManager = GridLayoutManager(requireContext(), 2)
        val app = requireActivity().application as VidezyApplication

        // This scope is cancelled when the view is destroyed, so no grid is built on a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            app.catalogRepository.getCategories().onSuccess { res ->
                if (!res.success) {
                    Toast.makeText(requireContext(), AppErrors.api(res.message).displayMessage, Toast.LENGTH_LONG).show()
                    return@onSuccess
                }
                // If the category list is null, the grid gets an empty adapter rather than none.
                recycler.adapter = CategoryTileAdapter(res.categories.orEmpty()) { cat ->
                    startActivity(Intent(requireContext(), MobileCategoryActivity::class.java)
                        .apply {
                            // The dossier travels under "category" and is the path the category
                            // screen opens, for example "FILMS".
                            putExtra("category", cat.dossier)
                            putExtra("label", cat.label)
                        })
                }
            }.onFailure { e ->
                // runCatching also returns the cancellation of onDestroyView; no toast for that.
                if (e is CancellationException) throw e
                // Any other failure shows as a long toast with the AppErrors message.
                Toast.makeText(requireContext(), AppErrors.from(e).displayMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
