/*
 * Gson row of SuivreResponse.rows: user id and name, position in seconds, percent, and a lastDate
 * that may be absent.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class SuivreRow(
    @SerializedName("id_user")      val idUser: Int,
    @SerializedName("user_name")    val userName: String,
    @SerializedName("position_sec") val positionSec: Int,
    val percent:    Int,
    @SerializedName("last_date")    val lastDate: String?
)
