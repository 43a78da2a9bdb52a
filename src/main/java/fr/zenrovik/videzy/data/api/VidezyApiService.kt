/*
 * Declares the backend's HTTP endpoints as Retrofit suspend functions, resolved against the base
 * URL set in VidezyApplication and parsed by Gson. Several PHP scripts serve more than one
 * operation, chosen either by a mode query parameter with a fixed default or by the HTTP verb. A
 * non-2xx answer makes the suspend call throw HttpException.
 */
package fr.zenrovik.videzy.data.api

import fr.zenrovik.videzy.data.api.models.ActeurDetailResponse
import fr.zenrovik.videzy.data.api.models.AuthResponse
import fr.zenrovik.videzy.data.api.models.CatalogCategoryResponse
import fr.zenrovik.videzy.data.api.models.CatalogHomeResponse
import fr.zenrovik.videzy.data.api.models.CatalogSearchResponse
import fr.zenrovik.videzy.data.api.models.CategoriesResponse
import fr.zenrovik.videzy.data.api.models.FavorisListResponse
import fr.zenrovik.videzy.data.api.models.FavorisToggleRequest
import fr.zenrovik.videzy.data.api.models.FavorisToggleResponse
import fr.zenrovik.videzy.data.api.models.FicheDetailResponse
import fr.zenrovik.videzy.data.api.models.LoginRequest
import fr.zenrovik.videzy.data.api.models.MeResponse
import fr.zenrovik.videzy.data.api.models.NoteRequest
import fr.zenrovik.videzy.data.api.models.NoteResponse
import fr.zenrovik.videzy.data.api.models.PairPollRequest
import fr.zenrovik.videzy.data.api.models.PairPollResponse
import fr.zenrovik.videzy.data.api.models.PairStartRequest
import fr.zenrovik.videzy.data.api.models.PairStartResponse
import fr.zenrovik.videzy.data.api.models.PositionRequest
import fr.zenrovik.videzy.data.api.models.PositionResponse
import fr.zenrovik.videzy.data.api.models.SimpleResponse
import fr.zenrovik.videzy.data.api.models.SuivreResponse
import fr.zenrovik.videzy.data.api.models.UserDetailResponse
import fr.zenrovik.videzy.data.api.models.UserUpdateRequest
import fr.zenrovik.videzy.data.api.models.UsersResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VidezyApiService {

    /* --- Auth --- */

    @POST("auth.php")
    suspend fun login(@Body request: LoginRequest): AuthResponse

    /**
     * mode comes before a parameter that has no default, so callers must name the body, as in
     * pairStart(request = r), to keep "start"; the same holds for getCategory and search.
     */
    @POST("pair.php")
    suspend fun pairStart(
        @Query("mode") mode: String = "start",
        @Body request: PairStartRequest
    ): PairStartResponse

    /**
     * Same script as pairStart; only the mode value "poll" tells the server which step is wanted.
     */
    @POST("pair.php")
    suspend fun pairPoll(
        @Query("mode") mode: String = "poll",
        @Body request: PairPollRequest
    ): PairPollResponse

    @GET("me.php")
    suspend fun getMe(): MeResponse

    /* --- Catalog --- */

    @GET("catalog.php")
    suspend fun getHome(
        @Query("mode") mode: String = "home"
    ): CatalogHomeResponse

    /**
     * catalog.php answers five modes here: home, category, search, resume and amis.
     */
    @GET("catalog.php")
    suspend fun getCategory(
        @Query("mode") mode: String = "category",
        @Query("c") category: String
    ): CatalogCategoryResponse

    /**
     * Sends q and limit, which defaults to 60 unless the caller passes another value.
     */
    @GET("catalog.php")
    suspend fun search(
        @Query("mode") mode: String = "search",
        @Query("q") query: String,
        @Query("limit") limit: Int = 60
    ): CatalogSearchResponse

    @GET("categories.php")
    suspend fun getCategories(): CategoriesResponse

    /* --- Fiches --- */

    @GET("fiche.php")
    suspend fun getFiche(@Query("id") id: Int): FicheDetailResponse

    /**
     * The Kotlin parameter is idTmdb, but it is sent as the id query parameter.
     */
    @GET("acteur.php")
    suspend fun getActeur(@Query("id") idTmdb: Int): ActeurDetailResponse

    @GET("suivre.php")
    suspend fun getSuivre(@Query("id") ficheId: Int): SuivreResponse

    /* --- Favoris --- */

    @GET("favoris.php")
    suspend fun getFavoris(): FavorisListResponse

    @POST("favoris.php")
    suspend fun toggleFavori(@Body request: FavorisToggleRequest): FavorisToggleResponse

    /* --- Position --- */

    @GET("position.php")
    suspend fun getPosition(@Query("fiche_id") ficheId: Int): PositionResponse

    /**
     * Writes with POST to the same path that getPosition reads with the fiche_id query.
     */
    @POST("position.php")
    suspend fun savePosition(@Body request: PositionRequest): SimpleResponse

    /* --- Catalog extras (reprise, amis) --- */

    @GET("catalog.php")
    suspend fun getResume(@Query("mode") mode: String = "resume"): CatalogSearchResponse

    /**
     * Reuses CatalogSearchResponse like getResume above, so both modes must return the search
     * response shape.
     */
    @GET("catalog.php")
    suspend fun getAmis(@Query("mode") mode: String = "amis"): CatalogSearchResponse

    /* --- Users --- */

    @GET("users.php")
    suspend fun getUsers(): UsersResponse

    /**
     * Same script as getUsers; adding the id query selects one user, and updateUser reaches the
     * script by POST.
     */
    @GET("users.php")
    suspend fun getUser(@Query("id") userId: Int): UserDetailResponse

    @POST("users.php")
    suspend fun updateUser(@Body request: UserUpdateRequest): SimpleResponse

    @POST("note.php")
    suspend fun setNote(@Body request: NoteRequest): NoteResponse
}
