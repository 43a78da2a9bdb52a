/*
 * Holds one user's identity, rights and nested display preferences.
 */
package fr.zenrovik.videzy.data.api.models

data class UserInfo(
    val id: Int,
    val pseudo: String,
    val email: String,
    val droits: Int,
    val preferences: UserPreferences
)
