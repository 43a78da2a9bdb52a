/*
 * Pairs a success flag with a nullable FicheDetail and a nullable message.
 */
package fr.zenrovik.videzy.data.api.models

data class FicheDetailResponse(val success: Boolean, val fiche: FicheDetail?, val message: String?)
