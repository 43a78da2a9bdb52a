package fr.zenrovik.videzy.ui.tv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** Conteneur plein ecran de [TvSearchFragment]. */
class TvSearchActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment; adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TvSearchFragment())
                .commit()
        }
    }
}
