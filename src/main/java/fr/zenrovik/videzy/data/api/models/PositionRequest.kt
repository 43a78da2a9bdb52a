/*
 * Request body where ficheId is serialized as fiche_id and position is a Float.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class PositionRequest(
    @SerializedName("fiche_id") val ficheId: Int,
    val position: Float
)
