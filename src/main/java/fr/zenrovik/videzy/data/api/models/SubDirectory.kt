/*
 * Gson model for one sub-directory entry; @SerializedName maps the snake_case cover and background
 * URL keys.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class SubDirectory(
    val dossier:      String,
    val name:         String,
    @SerializedName("cover_url")      val coverUrl:      String?,
    @SerializedName("background_url") val backgroundUrl: String?,
    val count:        Int?
)
