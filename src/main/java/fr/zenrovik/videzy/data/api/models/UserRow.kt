/*
 * Describes one user row in a list reply; nullable fields cover values the server may omit.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Dates stay raw strings, and last_video is nested as LastVideo.
 */
data class UserRow(
    val id: Int,
    val pseudo: String,
    val mail: String,
    val droits: Int,
    val actif: Int,
    val ban: Int,
    @SerializedName("last_connect") val lastConnect: String?,
    @SerializedName("date_inscription") val dateInscription: String?,
    val ip: String?,
    @SerializedName("last_video") val lastVideo: LastVideo?
)
