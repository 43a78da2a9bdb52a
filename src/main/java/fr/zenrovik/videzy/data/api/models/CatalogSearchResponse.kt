/*
 * Search reply holding FicheCard and ActeurResult lists; every field except success is nullable.
 */
package fr.zenrovik.videzy.data.api.models

data class CatalogSearchResponse(
    val success: Boolean,
    val query: String?,
    val results: List<FicheCard>?,
    val acteurs: List<ActeurResult>?,
    val total: Int?,
    val message: String?
)
