package fr.zenrovik.videzy.util

object Constants {
    /**
     * The system property "videzy.base_url" points the app at another server (the stub server
     * in tests and in the start command); unset, the app's own host stays.
     */
    val BASE_URL: String = System.getProperty("videzy.base_url") ?: "https://media-host.example/"
    val API_BASE = "${BASE_URL}api/"

    /** Construit l'URL complete d'une image relative renvoyee par l'API. */
    fun resolveImageUrl(path: String?): String? {
        if (path.isNullOrBlank()) return null
        // Absolute URLs pass through. "/img/a.jpg" becomes BASE_URL + "img/a.jpg", with no doubled
        // slash.
        return if (path.startsWith("http")) path else "$BASE_URL${path.trimStart('/')}"
    }

    /** URL d'affiche TMDB. */
    const val TMDB_IMAGE_BASE = "https://image.tmdb.org/t/p/"

    fun posterUrl(tmdbPath: String?, size: String = "w500"): String? {
        if (tmdbPath.isNullOrBlank()) return null
        if (tmdbPath.startsWith("http")) return tmdbPath
        // The path is appended as is and keeps its leading slash, e.g. "/abc.jpg" becomes
        // ".../t/p/w500/abc.jpg".
        return "$TMDB_IMAGE_BASE$size$tmdbPath"
    }
}
