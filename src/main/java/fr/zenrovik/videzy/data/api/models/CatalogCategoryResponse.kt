package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

// ============================================
// MODÈLES POUR LES CATÉGORIES
// ============================================

data class CatalogCategoryResponse(
    val success: Boolean,
    val path: String?,
    val title: String?,
    @SerializedName("cover_url") val coverUrl: String?,
    @SerializedName("background_url") val backgroundUrl: String?,
    val info: CategoryInfo?,
    val subdirectories: List<SubDirectory>?,
    val fiches: List<FicheCard>?,
    @SerializedName("total_fiches") val totalFiches: Int?,
    @SerializedName("total_subdirs") val totalSubdirs: Int?,
    val message: String?
)
