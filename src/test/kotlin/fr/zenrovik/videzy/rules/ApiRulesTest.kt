/*
 * Checks the API layer's rules without any UI. It covers the AuthInterceptor's header and its 401
 * handling, which replies make AuthRepository store credentials, and how FavorisRepository and
 * PlayerRepository handle missing fields and bad input. The repository tests wrap app.api with
 * Kotlin delegation, overriding a single call and forwarding every other one to the test server.
 * This lets a test fake one reply or count requests while still using real data.
 */
package fr.zenrovik.videzy.rules

import fr.zenrovik.videzy.AppTest
import fr.zenrovik.videzy.USER
import fr.zenrovik.videzy.data.api.AuthInterceptor
import fr.zenrovik.videzy.data.api.VidezyApiService
import fr.zenrovik.videzy.data.api.models.FavorisListResponse
import fr.zenrovik.videzy.data.api.models.FavorisToggleRequest
import fr.zenrovik.videzy.data.api.models.FavorisToggleResponse
import fr.zenrovik.videzy.data.api.models.PositionRequest
import fr.zenrovik.videzy.data.api.models.SimpleResponse
import fr.zenrovik.videzy.data.repository.FavorisRepository
import fr.zenrovik.videzy.data.repository.PlayerRepository
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiRulesTest : AppTest() {

    /**
     * A getter, so each read fetches the token stored now; assertions therefore see changes made
     * by the interceptor or a repository.
     */
    private val token get() = runBlocking { app.tokenManager.getToken() }

    /** Bearer header only when a token is stored; a 401 clears it and comes back as is. */
    @Test
    fun authInterceptor() {
        // Starts as a non-null marker, so a later null proves the network interceptor ran and
        // found no header.
        var sent: String? = "unset"
        // AuthInterceptor is an application interceptor and the capturing one is a network
        // interceptor. So sent holds the header after AuthInterceptor has had its turn.
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(app.tokenManager))
            .addNetworkInterceptor { chain -> sent = chain.request().header("Authorization"); chain.proceed(chain.request()) }
            .build()
        fun me() = client.newCall(Request.Builder().url(server.baseUrl() + "api/me.php").build()).execute()

        // No token is stored yet, so the request goes out without a header and the server answers
        // 401.
        me().use { assertEquals(401, it.code) }
        assertNull(sent)
        signIn()
        val stored = token!!
        me().use { assertEquals(200, it.code) }
        assertEquals("Bearer $stored", sent)

        // Stores a token the server does not know, alongside otherwise valid user fields, to force
        // a 401.
        runBlocking { app.tokenManager.saveAuth("bogus", 2, "Julie", USER, 3) }
        me().use {
            assertEquals(401, it.code)
            assertTrue(it.body!!.string().contains("Token invalide"))
        }
        // The bogus token was still sent. Only the 401 reply cleared it, and that reply reached
        // the caller unchanged.
        assertEquals("Bearer bogus", sent)
        assertNull(token)
    }

    /** Credentials are stored only from a successful login or an "ok" pairing poll. */
    @Test
    fun authRepositoryStoresOnlyOnSuccess() = runBlocking {
        // getOrThrow passes because the call itself succeeded; the refusal is only in the body's
        // success flag.
        val refused = app.authRepository.login(USER, "wrong", "test").getOrThrow()
        assertFalse(refused.success)
        assertNull(token)

        val start = app.authRepository.pairStart("TV").getOrThrow()
        // A pending poll must leave the token store empty.
        assertEquals("pending", app.authRepository.pairPoll(start.secret!!).getOrThrow().status)
        assertNull(token)
        // Approves the code for USER on the server side, as the phone half of pairing would; the
        // next poll then turns "ok".
        assertTrue(server.validatePairCode(start.code, USER))
        val ok = app.authRepository.pairPoll(start.secret!!).getOrThrow()
        assertEquals("ok", ok.status)
        assertEquals(ok.token, token)
        assertEquals(2, app.tokenManager.getUserId())
    }

    /** Replies missing their list or state: an empty list, and the requested state. */
    @Test
    fun favorisRepositoryFillsMissingFields() = runBlocking {
        // Replies with null list and state fields, to check that the repository fills them in
        // rather than failing.
        val repository = FavorisRepository(object : VidezyApiService by app.api {
            override suspend fun getFavoris() = FavorisListResponse(true, null, null, null)
            override suspend fun toggleFavori(request: FavorisToggleRequest) = FavorisToggleResponse(true, null, null)
        })
        assertEquals(emptyList<Any>(), repository.list().getOrThrow())
        // With no state in the reply, toggle returns the state it was asked for: true for true,
        // false for false.
        assertTrue(repository.toggle(3, true).getOrThrow())
        assertFalse(repository.toggle(3, false).getOrThrow())
    }

    /** savePosition refuses a bad fiche id, NaN or a negative position without sending; 0 is sent. */
    @Test
    fun savePositionRefusals() = runBlocking {
        signIn()
        var sent = 0
        val repository = PlayerRepository(object : VidezyApiService by app.api {
            override suspend fun savePosition(request: PositionRequest): SimpleResponse {
                // Counts only calls that reach the service, so the refusals below can be shown to
                // send nothing.
                sent++
                return app.api.savePosition(request)
            }
        })
        // A fiche id of 0 is refused before any request is made.
        assertFalse(repository.savePosition(0, 10f))
        assertFalse(repository.savePosition(3, Float.NaN))
        assertFalse(repository.savePosition(3, -1f))
        assertEquals(0, sent)
        assertNull(server.positionOf(USER, 3))
        // 0 is a valid position: it is sent once and stored on the server as 0.
        assertTrue(repository.savePosition(3, 0f))
        assertEquals(1, sent)
        assertEquals(0, server.positionOf(USER, 3))
    }
}
