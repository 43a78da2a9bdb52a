/*
 * Wraps the favorites API calls in Result values, turning any thrown error into Result.failure.
 */
package fr.zenrovik.videzy.data.repository

import fr.zenrovik.videzy.data.api.VidezyApiService
import fr.zenrovik.videzy.data.api.models.FavorisToggleRequest
import fr.zenrovik.videzy.data.api.models.FicheCard

class FavorisRepository(private val api: VidezyApiService) {

    suspend fun list(): Result<List<FicheCard>> {
        return try {
            // A null favorites list in the reply becomes an empty list.
            Result.success(api.getFavoris().favoris ?: emptyList())
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    suspend fun toggle(ficheId: Int, add: Boolean): Result<Boolean> {
        return try {
            // true sends "add" and false sends "remove"; the returned Boolean is the favorite
            // state after the call.
            val action = if (add) "add" else "remove"
            val response = api.toggleFavori(FavorisToggleRequest(ficheId, action))
            // Without a server answer, assume the requested action took effect
            Result.success(response.isFavori ?: add)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
