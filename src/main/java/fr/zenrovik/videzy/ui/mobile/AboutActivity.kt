/*
 * Shows the signed-in account and the server addresses. The two configured URLs are set at once.
 * The pseudo, the email and the server IP are filled in one coroutine tied to the activity's
 * lifecycle. The IP comes from a DNS lookup of the site host and falls back to "Introuvable".
 */
package fr.zenrovik.videzy.ui.mobile

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import fr.zenrovik.videzy.VidezyApplication
import fr.zenrovik.videzy.databinding.ActivityAboutBinding
import fr.zenrovik.videzy.util.Constants
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val app = application as VidezyApplication

        // Both URLs come straight from Constants, with no network needed, so they show before the
        // coroutine runs.
        binding.tvApiUrl.text = Constants.API_BASE
        binding.tvSiteUrl.text = Constants.BASE_URL

        lifecycleScope.launch {
            // The account fields are read inside the coroutine, and the IP lookup runs only after
            // both are set.
            binding.tvPseudo.text = app.tokenManager.getPseudo()
            binding.tvEmail.text = app.tokenManager.getEmail()

            // DNS lookup blocks, so it runs off the main thread. A null host would resolve to
            // loopback, hence the explicit check.
            val ip = withContext(Dispatchers.IO) {
                runCatching {
                    Uri.parse(Constants.BASE_URL).host?.let { InetAddress.getByName(it).hostAddress }
                }.getOrNull()
            }
            // This text shows when the host cannot be parsed or the lookup throws, because
            // runCatching turns both into null.
            binding.tvServerIp.text = ip ?: "Introuvable"
        }
    }
}
