/*
 * Request body that Gson writes with deviceName under the JSON key device_name.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class PairStartRequest(
    @SerializedName("device_name") val deviceName: String
)
