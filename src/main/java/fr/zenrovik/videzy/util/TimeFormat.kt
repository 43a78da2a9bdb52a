package fr.zenrovik.videzy.util

object TimeFormat {

    fun clock(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = s % 60
        // 3725 seconds gives "1:02:05" and 65 gives "1:05". Negative input shows "0:00".
        return if (h > 0) "%d:%02d:%02d".format(h, m, sec)
        else "%d:%02d".format(m, sec)
    }

    /** Note sur 10 convertie en etoiles sur 5. */
    fun stars(note: Int): String {
        // Rounds half up: 7 gives 4 stars, 1 gives 1.
        val n = ((note.coerceIn(0, 10) + 1) / 2)
        return "★".repeat(n) + "☆".repeat(5 - n)
    }
}
