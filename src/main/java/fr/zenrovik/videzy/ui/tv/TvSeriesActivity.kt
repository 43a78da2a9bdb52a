/*
 * Hosts TvSeriesFragment and passes the dossier and title intent extras to it as fragment
 * arguments. A missing extra becomes an empty string.
 */
package fr.zenrovik.videzy.ui.tv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** Activite hote de TvSeriesFragment. */
class TvSeriesActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = TvSeriesFragment().apply {
                arguments = Bundle().apply {
                    putString("dossier", intent.getStringExtra("dossier").orEmpty())
                    putString("title", intent.getStringExtra("title").orEmpty())
                }
            }
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}
