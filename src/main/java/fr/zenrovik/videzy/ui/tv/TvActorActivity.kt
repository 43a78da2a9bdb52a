/*
 * Host activity that copies the actor_id and actor_name extras into a TvActorFragment and shows it
 * as the whole content.
 */
package fr.zenrovik.videzy.ui.tv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class TvActorActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment and its arguments, so adding
        // another would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = TvActorFragment()
            fragment.arguments = Bundle().apply {
                putInt("actor_id", intent.getIntExtra("actor_id", 0))
                putString("actor_name", intent.getStringExtra("actor_name") ?: "")
            }
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }
}
