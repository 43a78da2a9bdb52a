/*
 * Full actor record read by Gson; idTmdb, photoLarge and tmdbInfo come from snake_case JSON keys.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class ActeurFull(
    @SerializedName("id_tmdb") val idTmdb: Int,
    val nom: String,
    val photo: String?,
    @SerializedName("photo_large") val photoLarge: String?,
    @SerializedName("tmdb_info") val tmdbInfo: TmdbActorInfo?
)
