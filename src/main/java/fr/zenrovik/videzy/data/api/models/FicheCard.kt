/*
 * Holds one card as decoded from JSON, and derives the title to show and whether the card stands
 * for a series.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the snake_case keys named in the annotations into the camelCase properties.
 */
data class FicheCard(
    val id: Int,
    val nom: String,
    @SerializedName("nom_tmdb")
    val nomTmdb: String?,
    @SerializedName("poster_url")
    val posterUrl: String?,
    val annee: Int,
    val numero: Int?,
    val duree: String?,
    val dossier: String,
    val cover: Int,
    val note: Int?,
    val progress: Int?,
    @SerializedName("position_seconds")
    val positionSeconds: Int?,
    @SerializedName("cover_local")
    val coverLocal: String?,
    @SerializedName("is_series")
    val isSeries: Boolean? = null,
    @SerializedName("series_dossier")
    val seriesDossier: String? = null,
    @SerializedName("series_count")
    val seriesCount: Int? = null,
    val ami: String? = null
) {
    /**
     * Prefers a non-blank nomTmdb; otherwise cuts nom after its last dot, so "a.b.mkv" gives "a.b"
     * and a name without a dot stays whole.
     */
    val displayTitle: String
        get() = nomTmdb
            ?.takeIf { it.isNotBlank() }
            ?: nom.substringBeforeLast(".")

    /** Une "carte de série" : isSeries vrai et seriesDossier renseigné. */
    val isSeriesCard: Boolean
        get() = isSeries == true && !seriesDossier.isNullOrBlank()
}
