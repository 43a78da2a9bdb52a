package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

// ============================================
// MODÈLES POUR LES ACTEURS
// ============================================

data class Acteur(
    @SerializedName("id_tmdb") val idTmdb: Int,
    val nom: String,
    val photo: String?
)
