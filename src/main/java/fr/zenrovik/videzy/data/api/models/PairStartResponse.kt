/*
 * Gson maps verify_url and expires_in onto verifyUrl and expiresIn, and every field except success
 * is nullable.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class PairStartResponse(
    val success: Boolean,
    val code: String?,
    val secret: String?,
    @SerializedName("verify_url") val verifyUrl: String?,
    @SerializedName("expires_in") val expiresIn: Int?,
    val message: String?
)
