package fr.zenrovik.videzy.ui.tv

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity

/**
 * Coquille légère : tout le travail se fait dans [TvBrowseFragment]. Ce Activity ne sert que
 * de conteneur plein écran pour le Fragment, et intercepte la touche OK/Entrée quand l'écran
 * affiche un message d'erreur afin de relancer le chargement.
 */
class TvMainActivity : FragmentActivity() {

    /**
     * Shared with the fragment so both read and update the same error state.
     */
    lateinit var overlay: StatusOverlay
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overlay = StatusOverlay(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TvBrowseFragment())
                .commit()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Covers the remote's centre button as well as keyboard and numpad Enter.
        val isOk = event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            event.keyCode == KeyEvent.KEYCODE_ENTER ||
            event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER

        if (isOk && overlay.isError) {
            // On consomme l'appui (DOWN comme UP) pour éviter que le Fragment ne l'interprète
            // comme une navigation, et on déclenche le retry une fois seulement, au relâchement.
            if (event.action == KeyEvent.ACTION_UP) {
                (supportFragmentManager.findFragmentById(android.R.id.content) as? TvBrowseFragment)?.retry()
            }
            // Returning true without calling super keeps both DOWN and UP events from reaching the
            // focused view.
            return true
        }

        return super.dispatchKeyEvent(event)
    }
}
