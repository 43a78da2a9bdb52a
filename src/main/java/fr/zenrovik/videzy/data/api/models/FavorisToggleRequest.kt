/*
 * Request body; Gson writes ficheId under the key fiche_id, next to the action string.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class FavorisToggleRequest(
    @SerializedName("fiche_id") val ficheId: Int,
    val action: String
)
