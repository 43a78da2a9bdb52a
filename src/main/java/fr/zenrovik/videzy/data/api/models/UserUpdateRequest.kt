/*
 * Request body setting one named integer field for a user.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class UserUpdateRequest(
    @SerializedName("user_id") val userId: Int,
    val field: String,
    val value: Int
)
