/*
 * Poll reply in which status, token, user and message may each be null.
 */
package fr.zenrovik.videzy.data.api.models

data class PairPollResponse(
    val success: Boolean,
    val status: String?,
    val token: String?,
    val user: MeUser?,
    val message: String?
)
