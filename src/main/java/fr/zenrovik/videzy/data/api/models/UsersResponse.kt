/*
 * Wraps a user list reply; users, total and message may each be null.
 */
package fr.zenrovik.videzy.data.api.models

data class UsersResponse(
    val success: Boolean,
    val users: List<UserRow>?,
    val total: Int?,
    val message: String?
)
