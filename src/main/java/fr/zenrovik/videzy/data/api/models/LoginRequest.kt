package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

/* ── Authentication ───────────────────────────────────────────── */
data class LoginRequest(
    val email: String,
    val password: String,
    @SerializedName("device_name") val deviceName: String = "Android"
)
