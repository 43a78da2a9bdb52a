/*
 * Three-field record; @SerializedName maps the JSON key nom_tmdb to nomTmdb.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class LastVideo(
    val id: Int,
    @SerializedName("nom_tmdb") val nomTmdb: String,
    val dossier: String
)
