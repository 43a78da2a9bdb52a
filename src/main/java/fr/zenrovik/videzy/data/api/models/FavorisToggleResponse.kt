/*
 * Toggle reply; isFavori comes from is_favori and stays null when the JSON lacks that key.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class FavorisToggleResponse(
    val success: Boolean,
    @SerializedName("is_favori") val isFavori: Boolean?,
    val message: String?
)
