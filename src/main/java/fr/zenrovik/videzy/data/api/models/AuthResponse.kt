/*
 * Reply with optional token, user and message; expiresAt is read from JSON key expires_at.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    val success: Boolean,
    val token: String?,
    @SerializedName("expires_at") val expiresAt: String?,
    val user: UserInfo?,
    val message: String?
)
