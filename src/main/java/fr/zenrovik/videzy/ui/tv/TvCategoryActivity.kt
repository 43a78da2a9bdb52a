/*
 * Hosts TvCategoryFragment full screen and copies the "dossier", "title" and "amis" extras into
 * its arguments. Missing strings become empty and amis defaults to false.
 */
package fr.zenrovik.videzy.ui.tv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** Conteneur simple du fragment d'une categorie TV. */
class TvCategoryActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment along with its arguments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    TvCategoryFragment().apply {
                        arguments = Bundle().apply {
                            putString("dossier", intent.getStringExtra("dossier").orEmpty())
                            putString("title", intent.getStringExtra("title").orEmpty())
                            putBoolean("amis", intent.getBooleanExtra("amis", false))
                        }
                    },
                )
                .commit()
        }
    }
}
