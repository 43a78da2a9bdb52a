/*
 * Maps the server's snake_case preference keys onto integer flag properties through Gson's
 * SerializedName.
 */
package fr.zenrovik.videzy.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor for Gson to
 * use; keys missing from the JSON keep 1 for each afficher flag and 0 for sans_affiche and
 * upload_gaming.
 */
data class UserPreferences(
    @SerializedName("afficher_random") val afficherRandom: Int = 1,
    @SerializedName("afficher_reportages") val afficherReportages: Int = 1,
    @SerializedName("afficher_last") val afficherLast: Int = 1,
    @SerializedName("afficher_nouveaux_films") val afficherNouveauxFilms: Int = 1,
    @SerializedName("afficher_nouveaux_series") val afficherNouveauxSeries: Int = 1,
    @SerializedName("afficher_series_animation") val afficherSeriesAnimation: Int = 1,
    @SerializedName("afficher_films_animation") val afficherFilmsAnimation: Int = 1,
    @SerializedName("afficher_top") val afficherTop: Int = 1,
    @SerializedName("afficher_mes_vues") val afficherMesVues: Int = 1,
    @SerializedName("afficher_favoris") val afficherFavoris: Int = 1,
    @SerializedName("sans_affiche") val sansAffiche: Int = 0,
    @SerializedName("upload_gaming") val uploadGaming: Int = 0
)
