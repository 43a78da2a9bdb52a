/*
 * Gson model of a user record nested in UserDetailResponse; @SerializedName maps its snake_case
 * keys.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * All Int fields are non-null; only the two dates, ip and lastVideo may be absent.
 */
data class UserDetail(
    val id: Int,
    val pseudo: String,
    val mail: String,
    val droits: Int,
    val actif: Int,
    val ban: Int,
    @SerializedName("last_connect")      val lastConnect: String?,
    @SerializedName("date_inscription")  val dateInscription: String?,
    val ip: String?,
    @SerializedName("upload_gaming")     val uploadGaming: Int,
    @SerializedName("partage_vues")      val partageVues: Int,
    @SerializedName("last_video")        val lastVideo: LastVideo?
)
