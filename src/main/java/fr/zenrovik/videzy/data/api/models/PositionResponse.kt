/*
 * Reply whose positionSeconds is read from the JSON key position_seconds and may be null.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class PositionResponse(
    val success: Boolean,
    @SerializedName("position_seconds") val positionSeconds: Int?,
    val message: String?
)
