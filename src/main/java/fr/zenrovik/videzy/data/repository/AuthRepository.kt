/*
 * Wraps the authentication API calls in Result values and stores credentials through TokenManager
 * once a sign-in completes. A sign-in can happen by password login or by device pairing, where
 * pairStart begins the exchange and pairPoll is then called with a secret. Thrown errors become
 * Result.failure: login catches Exception only, while both pairing calls catch any Throwable.
 */
package fr.zenrovik.videzy.data.repository

import fr.zenrovik.videzy.data.api.VidezyApiService
import fr.zenrovik.videzy.data.api.models.AuthResponse
import fr.zenrovik.videzy.data.api.models.LoginRequest
import fr.zenrovik.videzy.data.api.models.PairPollRequest
import fr.zenrovik.videzy.data.api.models.PairPollResponse
import fr.zenrovik.videzy.data.api.models.PairStartRequest
import fr.zenrovik.videzy.data.api.models.PairStartResponse
import fr.zenrovik.videzy.data.local.TokenManager

class AuthRepository(
    private val api: VidezyApiService,
    private val tokenManager: TokenManager
) {
    suspend fun login(email: String, password: String, deviceName: String): Result<AuthResponse> {
        return try {
            val response = api.login(LoginRequest(email, password, deviceName))
            val token = response.token
            val user = response.user
            // Credentials are stored only when success is true and both token and user are
            // present. Any other reply is still returned as Result.success, so callers must check
            // its success field.
            if (response.success && token != null && user != null) {
                tokenManager.saveAuth(token, user.id, user.pseudo, user.email, user.droits)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun pairStart(deviceName: String): Result<PairStartResponse> {
        return try {
            // The first API parameter keeps its default value
            Result.success(api.pairStart(request = PairStartRequest(deviceName)))
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    suspend fun pairPoll(secret: String): Result<PairPollResponse> {
        return try {
            // The first API parameter keeps its default value
            val response = api.pairPoll(request = PairPollRequest(secret))
            val token = response.token
            val user = response.user
            // A reply whose status is not "ok" stores nothing but still returns Result.success, so
            // the caller reads status to tell a pending pairing from a finished one.
            if (response.success && response.status == "ok" && token != null && user != null) {
                tokenManager.saveAuth(token, user.id, user.pseudo, user.email, user.droits)
            }
            Result.success(response)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    suspend fun isLoggedIn(): Boolean = tokenManager.isLoggedIn()

    /**
     * Clears only the locally stored credentials; no API call is made.
     */
    suspend fun logout() {
        tokenManager.clear()
    }
}
