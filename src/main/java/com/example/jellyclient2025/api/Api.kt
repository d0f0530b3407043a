/*
 * Describes the backend's HTTP calls as a Retrofit interface with Gson conversion, and the item,
 * detail, favourite and user-data types they exchange. Property names match the JSON keys either
 * directly or through SerializedName. BackendRetrofitClient builds one interface instance per base
 * URL and keeps it until the backend.url system property changes.
 */
package com.example.jellyclient2025.api

import com.google.gson.annotations.SerializedName

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The capitalised names are the JSON keys themselves, since no SerializedName is given.
 */
data class JellyfinItem(val Id: String, val Name: String)

data class ItemsResponse(@SerializedName("Items") val items: List<JellyfinItem>)

data class UserData(val IsFavorite: Boolean = false)

/**
 * Every field is nullable, so a partial answer still parses; the detail screen shows a null name
 * as still loading.
 */
data class JellyfinItemDetailFull(
    @SerializedName("Id") val id: String?,
    @SerializedName("Name") val name: String? = null,
    @SerializedName("UserData") val userData: UserData? = null
)

data class FavoriteToggleRequest(val userId: String, val itemId: String, val isFavorite: Boolean)

data class FavoriteToggleResult(val success: Boolean)

interface BackendApi {
    /**
     * The hybrid paths return bare lists, unlike the Items paths, which wrap them in
     * ItemsResponse.
     */
    @GET("hybrid/resume/{userId}")
    suspend fun getResumeHybrid(@Path("userId") userId: String): List<JellyfinItem>

    @GET("hybrid/favorites/{userId}")
    suspend fun getFavoritesHybrid(@Path("userId") userId: String): List<JellyfinItem>

    /**
     * Returning Response keeps the HTTP status, so a non-2xx answer comes back as a value instead
     * of throwing.
     */
    @POST("hybrid/favorite")
    suspend fun toggleFavoriteProxy(@Body request: FavoriteToggleRequest): Response<FavoriteToggleResult>

    @GET("Items/{itemId}/Similar")
    suspend fun getRecommendations(
        @Path("itemId") itemId: String,
        @Query("type") type: String,
        @Query("libraryId") libraryId: String
    ): ItemsResponse

    /**
     * Retrofit leaves null query values out of the URL, so getItems serves both lookup by Ids and
     * listing by ParentId.
     */
    @GET("Users/{userId}/Items")
    suspend fun getItems(
        @Path("userId") userId: String,
        @Query("Ids") ids: String?,
        @Query("ParentId") parentId: String?,
        @Query("LibraryId") libraryId: String?
    ): ItemsResponse?

    @GET("Users/{userId}/Items/Latest")
    suspend fun getLatestItems(@Path("userId") userId: String, @Query("ParentId") parentId: String): ItemsResponse?

    @GET("Shows/{seriesId}/Episodes")
    suspend fun getEpisodes(
        @Path("seriesId") seriesId: String,
        @Query("UserId") userId: String,
        @Query("SeasonId") seasonId: String
    ): ItemsResponse?

    @GET("Users/{userId}/Items/{itemId}")
    suspend fun getItemDetails(@Path("userId") userId: String, @Path("itemId") itemId: String): JellyfinItemDetailFull

    /**
     * These three writes also return Response, so only transport failures throw, not HTTP error
     * statuses.
     */
    @POST("Users/{userId}/Items/{itemId}/State")
    suspend fun updateItemState(
        @Path("userId") userId: String,
        @Path("itemId") itemId: String,
        @Query("prop") prop: String,
        @Query("value") value: String
    ): Response<Unit>

    @POST("Users/{userId}/PlayedItems/{itemId}")
    suspend fun setWatched(
        @Path("userId") userId: String,
        @Path("itemId") itemId: String,
        @Query("watched") watched: String
    ): Response<Unit>

    @POST("Users/{userId}/Items/{itemId}/Position")
    suspend fun savePlaybackPosition(
        @Path("userId") userId: String,
        @Path("itemId") itemId: String,
        @Query("ticks") ticks: Long
    ): Response<Unit>
}

object BackendRetrofitClient {
    /**
     * Pairs the base URL with the interface built for it; only the synchronized getter touches it.
     */
    private var client: Pair<String, BackendApi>? = null

    /** Built for the base URL in the backend.url setting; a changed setting builds a new client. */
    val api: BackendApi
        @Synchronized get() {
            // The property is read on every access. Retrofit's baseUrl throws if the value has a
            // path that does not end in a slash.
            val baseUrl = System.getProperty("backend.url", "http://localhost:8096/")
            // An unchanged URL returns the cached instance; for example, two reads with
            // backend.url unset build only once.
            client?.let { if (it.first == baseUrl) return it.second }
            val api = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BackendApi::class.java)
            // Replacing the pair drops the old instance, so a switched URL is never served by the
            // old client.
            client = baseUrl to api
            return api
        }
}
