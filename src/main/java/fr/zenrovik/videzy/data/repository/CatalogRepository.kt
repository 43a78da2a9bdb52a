/*
 * Exposes the API service's home, category, search, resume, amis, categories, fiche, acteur,
 * suivre and note calls as suspend functions that each return a Result. Every method forwards its
 * arguments to one service call inside runCatching, so anything the call throws comes back as a
 * failure rather than propagating. Callers then unwrap with getOrNull, fold or similar. The
 * repository holds no state beyond the injected service, so its methods can be called in any
 * order.
 */
package fr.zenrovik.videzy.data.repository

import fr.zenrovik.videzy.data.api.VidezyApiService
import fr.zenrovik.videzy.data.api.models.ActeurDetailResponse
import fr.zenrovik.videzy.data.api.models.CatalogCategoryResponse
import fr.zenrovik.videzy.data.api.models.CatalogHomeResponse
import fr.zenrovik.videzy.data.api.models.CatalogSearchResponse
import fr.zenrovik.videzy.data.api.models.CategoriesResponse
import fr.zenrovik.videzy.data.api.models.FicheDetailResponse
import fr.zenrovik.videzy.data.api.models.NoteRequest
import fr.zenrovik.videzy.data.api.models.NoteResponse
import fr.zenrovik.videzy.data.api.models.SuivreResponse

class CatalogRepository(
    private val api: VidezyApiService
) {
    suspend fun getHome(): Result<CatalogHomeResponse> = runCatching {
        api.getHome()
    }

    // The service's first parameter keeps its default value.
    suspend fun getCategory(path: String): Result<CatalogCategoryResponse> = runCatching {
        api.getCategory(category = path)
    }

    /**
     * limit defaults to 60 and is passed through unchanged, with no bounds check here.
     */
    suspend fun search(query: String, limit: Int = 60): Result<CatalogSearchResponse> = runCatching {
        api.search(query = query, limit = limit)
    }

    suspend fun getResume(): Result<CatalogSearchResponse> = runCatching {
        api.getResume()
    }

    suspend fun getAmis(): Result<CatalogSearchResponse> = runCatching {
        api.getAmis()
    }

    suspend fun getCategories(): Result<CategoriesResponse> = runCatching {
        api.getCategories()
    }

    suspend fun getFiche(id: Int): Result<FicheDetailResponse> = runCatching {
        api.getFiche(id)
    }

    suspend fun getActeur(idTmdb: Int): Result<ActeurDetailResponse> = runCatching {
        api.getActeur(idTmdb)
    }

    suspend fun getSuivre(ficheId: Int): Result<SuivreResponse> = runCatching {
        api.getSuivre(ficheId)
    }

    suspend fun setNote(ficheId: Int, note: Int): Result<NoteResponse> = runCatching {
        // The fiche id becomes the request body's id field, sent alongside note, which is not
        // range-checked before the call.
        api.setNote(NoteRequest(id = ficheId, note = note))
    }
}
