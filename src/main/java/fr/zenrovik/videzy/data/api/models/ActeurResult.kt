/*
 * Actor entry read by Gson; idTmdb comes from JSON key id_tmdb.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class ActeurResult(
    @SerializedName("id_tmdb") val idTmdb: Int,
    val nom: String,
    val photo: String?
)
