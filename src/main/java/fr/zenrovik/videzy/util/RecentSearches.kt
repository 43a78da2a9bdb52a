/*
 * Stores the recent FicheCard list in private SharedPreferences as a single Gson JSON string under
 * one key.
 */
package fr.zenrovik.videzy.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.zenrovik.videzy.data.api.models.FicheCard

/**
 * Memorise les dernieres fiches (la plus recente en tete, sans doublon).
 */
class RecentSearches(context: Context) {

    private val prefs = context.applicationContext
        .getSharedPreferences("recent_searches", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun list(): List<FicheCard> {
        val json = prefs.getString(KEY, null) ?: return emptyList()
        return try {
            gson.fromJson(json, object : TypeToken<List<FicheCard>>() {}.type)
                ?: emptyList()
        } catch (_: Exception) {
            // Stored JSON that cannot be parsed is deleted, so later reads start from an empty
            // list instead of failing again.
            prefs.edit().remove(KEY).apply()
            emptyList()
        }
    }

    fun add(card: FicheCard) {
        // A card already in the list moves to the front. With 20 stored and a new id, the oldest
        // entry drops out.
        val updated = (listOf(card) + list().filter { it.id != card.id }).take(MAX)
        prefs.edit().putString(KEY, gson.toJson(updated)).apply()
    }

    private companion object {
        const val KEY = "videos"
        const val MAX = 20
    }
}
