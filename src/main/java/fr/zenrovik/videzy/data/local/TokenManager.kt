/*
 * Keeps the signed-in session in a single preferences DataStore: saveAuth writes the token and
 * profile fields together, and each getter reads one snapshot once, falling back to a default when
 * its key is absent. A separate flag marks a pending browser sign-in and is consumed by
 * takeGooglePending. clear wipes every key, including that flag.
 */
package fr.zenrovik.videzy.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for the "videzy_prefs" file, shared by every
 * TokenManager instance.
 */
private val Context.dataStore by preferencesDataStore(name = "videzy_prefs")

class TokenManager(private val context: Context) {

    companion object {
        private val KEY_TOKEN    = stringPreferencesKey("api_token")
        private val KEY_USER_ID  = intPreferencesKey("user_id")
        private val KEY_PSEUDO   = stringPreferencesKey("pseudo")
        private val KEY_EMAIL    = stringPreferencesKey("email")
        private val KEY_DROITS   = intPreferencesKey("droits")
        private val KEY_GOOGLE_PENDING = booleanPreferencesKey("google_pending")
    }

    suspend fun getToken(): String? =
        context.dataStore.data.map { it[KEY_TOKEN] }.first()

    // Only the token's presence counts, so an empty stored string still reads as logged in.
    suspend fun isLoggedIn(): Boolean = getToken() != null

    suspend fun saveAuth(token: String, userId: Int, pseudo: String, email: String, droits: Int) {
        // All five keys change in one edit transaction, so a reader sees the old session or the
        // new one, never a mix.
        context.dataStore.edit { prefs ->
            prefs[KEY_TOKEN]  = token
            prefs[KEY_USER_ID]= userId
            prefs[KEY_PSEUDO] = pseudo
            prefs[KEY_EMAIL]  = email
            prefs[KEY_DROITS] = droits
        }
    }

    suspend fun getUserId(): Int =
        context.dataStore.data.map { it[KEY_USER_ID] ?: 0 }.first()

    suspend fun getPseudo(): String =
        context.dataStore.data.map { it[KEY_PSEUDO] ?: "" }.first()

    suspend fun getEmail(): String =
        context.dataStore.data.map { it[KEY_EMAIL] ?: "" }.first()

    // With no saved value this returns 3, unlike getUserId, which falls back to 0.
    suspend fun getDroits(): Int =
        context.dataStore.data.map { it[KEY_DROITS] ?: 3 }.first()

    /** Set when this app opens the browser sign-in, whose videzy://login return is taken once. */
    suspend fun setGooglePending() {
        context.dataStore.edit { it[KEY_GOOGLE_PENDING] = true }
    }

    /** Whether a browser sign-in was pending; it is not pending afterwards. */
    suspend fun takeGooglePending(): Boolean {
        var pending = false
        // Reading and removing inside one edit means that, of two concurrent callers, only one can
        // get true.
        context.dataStore.edit {
            pending = it[KEY_GOOGLE_PENDING] == true
            it.remove(KEY_GOOGLE_PENDING)
        }
        return pending
    }

    suspend fun clear() {
        context.dataStore.edit { it.clear() }
    }
}
