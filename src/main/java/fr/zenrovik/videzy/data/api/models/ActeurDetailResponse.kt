/*
 * Actor-detail reply read by Gson; every field except success may be null.
 */
package fr.zenrovik.videzy.data.api.models

data class ActeurDetailResponse(
    val success: Boolean,
    val acteur: ActeurFull?,
    val fiches: List<FicheCard>?,
    val total: Int?,
    val message: String?
)
