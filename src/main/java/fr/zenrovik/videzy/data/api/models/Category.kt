/*
 * One category entry as Gson reads it; only the two image URLs are nullable, read from the
 * snake_case JSON keys.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class Category(
    val dossier: String,
    val label: String,
    val count: Int,
    @SerializedName("cover_url") val coverUrl: String?,
    @SerializedName("background_url") val backgroundUrl: String?
)
