/*
 * Descriptive category details, all optional; Gson maps the snake_case keys id_tmdb and
 * premiere_diff onto these properties.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class CategoryInfo(
    val titre: String?,
    val annee: String?,
    val resume: String?,
    @SerializedName("id_tmdb") val idTmdb: String?,
    @SerializedName("premiere_diff") val premiereDiff: String?
)
