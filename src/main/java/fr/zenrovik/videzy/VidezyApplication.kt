/*
 * Builds once per process, in onCreate, the networking stack and the repositories on top of it,
 * exposing them as read-only properties. All repositories share one Retrofit service, so every
 * call goes through the same OkHttp client, auth header and logging.
 */
package fr.zenrovik.videzy

import android.app.Application

import fr.zenrovik.videzy.data.api.AuthInterceptor
import fr.zenrovik.videzy.data.api.VidezyApiService
import fr.zenrovik.videzy.data.local.TokenManager
import fr.zenrovik.videzy.data.repository.AuthRepository
import fr.zenrovik.videzy.data.repository.CatalogRepository
import fr.zenrovik.videzy.data.repository.FavorisRepository
import fr.zenrovik.videzy.data.repository.PlayerRepository
import fr.zenrovik.videzy.util.Constants
import fr.zenrovik.videzy.util.ResumeNotifier

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VidezyApplication : Application() {

    /**
     * Assigned only in onCreate; reading any lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tokenManager: TokenManager
        private set
    lateinit var api: VidezyApiService
        private set
    lateinit var authRepository: AuthRepository
        private set
    lateinit var catalogRepository: CatalogRepository
        private set
    lateinit var playerRepository: PlayerRepository
        private set
    lateinit var favorisRepository: FavorisRepository
        private set

    override fun onCreate() {
        super.onCreate()

        tokenManager = TokenManager(this)

        // BASIC logs request and response lines only, not headers, so the Bearer token is not
        // printed.
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        // Interceptors run in the order added, so logging sees the request after the auth header
        // is attached.
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(tokenManager))
            .addInterceptor(logging)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(Constants.API_BASE)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        api = retrofit.create(VidezyApiService::class.java)
        // Gets the same TokenManager instance the interceptor reads.
        authRepository = AuthRepository(api, tokenManager)
        catalogRepository = CatalogRepository(api)
        playerRepository = PlayerRepository(api)
        favorisRepository = FavorisRepository(api)

        ResumeNotifier.createChannel(this)
    }
}
