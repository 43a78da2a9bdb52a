/*
 * Adds the stored token as a Bearer Authorization header to each request, and clears the stored
 * token when a response comes back 401.
 */
package fr.zenrovik.videzy.data.api

import fr.zenrovik.videzy.data.local.TokenManager

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val tokenManager: TokenManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Attach the Bearer token when one is stored
        val token = runBlocking { tokenManager.getToken() }
        val request = if (token != null) {
            chain.request().newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .build()
        } else {
            chain.request()
        }

        val response = chain.proceed(request)

        // Unauthorized: drop the stored token
        if (response.code == 401) {
            // The 401 response is still returned as-is with no retry; only later requests go out
            // without a header.
            runBlocking { tokenManager.clear() }
        }

        return response
    }
}
