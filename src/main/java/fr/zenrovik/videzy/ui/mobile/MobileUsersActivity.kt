/*
 * Lists user accounts in a two-column grid. The view is built in onCreate, and the list is fetched
 * again on each onResume straight from the API. A refused reply or an error becomes a toast. A
 * tile tap opens UserEditActivity with the user's id.
 */
package fr.zenrovik.videzy.ui.mobile

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.databinding.FragmentGridBinding
import fr.zenrovik.videzy.util.AppErrors
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class MobileUsersActivity : AppCompatActivity() {

    /**
     * Set in onCreate, which always runs before onResume reads it.
     */
    private lateinit var app: VidezyApplication
    private lateinit var binding: FragmentGridBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentGridBinding.inflate(layoutInflater)
        setContentView(binding.root)
        app = application as VidezyApplication
        binding.recyclerGrid.layoutManager = GridLayoutManager(this, 2)
    }

    // Loaded on every resume so changes made in UserEditActivity show on return.
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            try {
                // This calls the API client directly. Unlike the fragments, it does not go through
                // a repository and its Result.
                val response = app.api.getUsers()
                if (!response.success) {
                    Toast.makeText(this@MobileUsersActivity, AppErrors.api(response.message).displayMessage, Toast.LENGTH_LONG).show()
                    return@launch
                }
                // Each resume replaces the whole adapter, so edits made on the edit screen show
                // up.
                binding.recyclerGrid.adapter = UserTileAdapter(response.users.orEmpty()) { user ->
                    startActivity(Intent(this@MobileUsersActivity, UserEditActivity::class.java)
                        .apply { putExtra("user_id", user.id) })
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Every other exception is reported through AppErrors.from.
                Toast.makeText(this@MobileUsersActivity, AppErrors.from(e).displayMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
