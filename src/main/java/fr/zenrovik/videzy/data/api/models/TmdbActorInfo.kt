/*
 * Gson model of actor details; all six fields are nullable, so callers must handle any of them
 * being absent.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class TmdbActorInfo(
    val birthday:      String?,
    val deathday:      String?,
    val biography:     String?,
    @SerializedName("place_of_birth") val placeOfBirth: String?,
    val popularity:    Float?,
    @SerializedName("known_for") val knownFor: String?
)
