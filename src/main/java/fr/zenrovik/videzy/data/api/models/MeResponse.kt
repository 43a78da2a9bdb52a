/*
 * Reply wrapper with a success flag plus nullable MeUser and message fields.
 */
package fr.zenrovik.videzy.data.api.models

data class MeResponse(
    val success: Boolean,
    val user: MeUser?,
    val message: String?
)
