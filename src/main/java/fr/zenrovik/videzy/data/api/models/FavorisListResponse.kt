/*
 * Favoris reply carrying FicheCard entries; the list, total and message are nullable.
 */
package fr.zenrovik.videzy.data.api.models

data class FavorisListResponse(
    val success: Boolean,
    val favoris: List<FicheCard>?,
    val total: Int?,
    val message: String?
)
