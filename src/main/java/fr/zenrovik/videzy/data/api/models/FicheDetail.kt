/*
 * Holds one video's detail record, with Gson's @SerializedName binding snake_case JSON keys to
 * fields; two getters recompute a title and a quality label on each read.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

data class FicheDetail(
    val id: Int,
    val nom: String,
    @SerializedName("nom_tmdb") val nomTmdb: String?,
    val dossier: String,
    val annee: Int,
    val resume: String?,
    val genres: List<String>?,
    val note: Int,
    val duree: String?,
    @SerializedName("duree_seconds") val dureeSeconds: Int,
    val taille: Long,
    @SerializedName("resolution_x") val resolutionX: Int,
    @SerializedName("resolution_y") val resolutionY: Int,
    @SerializedName("poster_url") val posterUrl: String?,
    @SerializedName("backdrop_url") val backdropUrl: String?,
    @SerializedName("backdrop_custom") val backdropCustom: Boolean?,
    @SerializedName("background_opacity") val backgroundOpacity: Float?,
    @SerializedName("cover_local") val coverLocal: String?,
    @SerializedName("video_url") val videoUrl: String,
    @SerializedName("subtitle_url") val subtitleUrl: String?,
    @SerializedName("has_subtitle") val hasSubtitle: Boolean,
    @SerializedName("position_seconds") val positionSeconds: Int,
    @SerializedName("is_favori") val isFavori: Boolean,
    val acteurs: List<Acteur>?,
    @SerializedName("playlist_ids") val playlistIds: List<Int>?,
    val numero: Int?,
    @SerializedName("id_tmdb") val idTmdb: Int,
) {
    /**
     * Prefers nomTmdb when it is non-null and not blank; otherwise cuts nom at its last dot, so
     * "a.b.mkv" gives "a.b" and a nom without a dot comes back whole.
     */
    val displayTitle: String get() = nomTmdb?.takeIf { it.isNotBlank() } ?: nom.substringBeforeLast(".")
    /**
     * Tiers go by width alone, checked from high to low: 1920x800 gives "1080p".
     */
    val qualityLabel: String get() = when {
        resolutionX >= 3840 -> "4K"
        resolutionX >= 1920 -> "1080p"
        resolutionX >= 1280 -> "720p"
        // Widths 1 to 1279 use the height instead, so 854x480 gives "480p"; a width of zero or
        // less gives an empty string.
        resolutionX > 0     -> "${resolutionY}p"
        else -> ""
    }
}
