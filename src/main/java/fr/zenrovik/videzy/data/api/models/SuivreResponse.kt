package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

// ── Suivre ──────────────────────────────────────────────────────────────────
data class SuivreResponse(
    val success:      Boolean,
    @SerializedName("duree_seconds") val dureeSeconds: Int?,
    val rows:         List<SuivreRow>?,
    val message:      String?
)
