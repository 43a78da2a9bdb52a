/*
 * Request body whose only field is the secret string.
 */
package fr.zenrovik.videzy.data.api.models

data class PairPollRequest(
    val secret: String
)
