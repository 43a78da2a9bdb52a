/*
 * Hosts TvDetailFragment full screen and passes it the fiche_id intent extra as an argument.
 */
package fr.zenrovik.videzy.ui.tv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** Conteneur plein écran pour [TvDetailFragment], empile par-dessus l'écran actuel. */
class TvDetailActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    TvDetailFragment().apply {
                        arguments = Bundle().apply {
                            // A missing extra gives 0.
                            putInt("fiche_id", intent.getIntExtra("fiche_id", 0))
                        }
                    }
                )
                .commit()
        }
    }
}
