/*
 * Request body pairing an integer id with an integer note value.
 */
package fr.zenrovik.videzy.data.api.models

data class NoteRequest(val id: Int, val note: Int)
