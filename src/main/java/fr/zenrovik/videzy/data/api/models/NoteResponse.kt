/*
 * Reply with a success flag, where note and message may be null.
 */
package fr.zenrovik.videzy.data.api.models

data class NoteResponse(
    val success: Boolean,
    val note: Int?,
    val message: String?
)
