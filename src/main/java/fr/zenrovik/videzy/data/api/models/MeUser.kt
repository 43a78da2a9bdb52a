/*
 * User record with integer id and droits, and string pseudo and email.
 */
package fr.zenrovik.videzy.data.api.models

data class MeUser(
    val id: Int,
    val pseudo: String,
    val email: String,
    val droits: Int
)
