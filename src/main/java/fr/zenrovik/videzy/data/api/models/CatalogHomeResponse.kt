package fr.zenrovik.videzy.data.api.models

// ============================================
// MODÈLES POUR LA PAGE D'ACCUEIL CATALOG
// ============================================

data class CatalogHomeResponse(
    val success: Boolean,
    val sliders: List<Slider>?,
    val message: String?
)
