package fr.zenrovik.videzy.data.repository

import android.util.Log
import fr.zenrovik.videzy.data.api.VidezyApiService
import fr.zenrovik.videzy.data.api.models.PositionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Gère la position de lecture.
 */
class PlayerRepository(
    private val api: VidezyApiService
) {
    /**
     * SupervisorJob keeps one failed save from cancelling the scope and the later saves.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Récupère la position sauvegardée pour une fiche.
     * Retourne 0 si aucune sauvegarde ou en cas d'erreur réseau.
     */
    suspend fun getPosition(ficheId: Int): Int {
        return try {
            val response = api.getPosition(ficheId)
            response.positionSeconds ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Sauvegarde la position de lecture.
     * Retourne false si les paramètres sont invalides, si le serveur refuse ou en cas d'erreur.
     */
    suspend fun savePosition(ficheId: Int, positionSeconds: Float): Boolean {
        // NaN must be tested on its own: any comparison with NaN is false, so a NaN position would
        // pass the negative check. Zero is accepted.
        if (ficheId < 1 || positionSeconds.isNaN() || positionSeconds < 0) return false
        return try {
            val sent = api.savePosition(PositionRequest(ficheId, positionSeconds))
            if (!sent.success) {
                Log.w(TAG, "Position refusée par le serveur (fiche $ficheId)")
            }
            sent.success
        } catch (e: Exception) {
            // Only the exception class is logged, not its message.
            Log.w(TAG, "Position non enregistrée (fiche $ficheId) : ${e.javaClass.simpleName}")
            false
        }
    }

    /**
     * Sauvegarde la position en arrière-plan (coroutine, pas suspend).
     */
    fun savePositionAsync(ficheId: Int, positionSeconds: Float) {
        // The Boolean result is dropped, so failures only show in the log.
        scope.launch { savePosition(ficheId, positionSeconds) }
    }

    companion object {
        private const val TAG = "PlayerRepository"
    }
}
