package gr.dorberen.store.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.framework.lobby.typeadapter.LobbyGameTypeTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.OpapGameTypeAdapter
import gr.dorberen.store.stub.Backend
import kotlinx.coroutines.runBlocking
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.ApiErrorInterceptor
import unnamed.backendConnectionSpecs
import unnamed.backendUrl

/** The app's Retrofit interfaces on the code's base URLs, pointed at the stand-in. */
object StandIn {
    val backend = Backend.start()
    /** As NetworkModule3.createMoshi builds it, with the type adapters of the models tested here. */
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory())
        .add(OpapGameTypeAdapter()).add(LobbyGameTypeTypeAdapter()).build()

    fun retrofit(baseUrl: String = "https://retailapi.example/", client: OkHttpClient.Builder = OkHttpClient.Builder()): Retrofit =
        Retrofit.Builder()
            .baseUrl(backendUrl(baseUrl))
            .client(client.connectionSpecs(backendConnectionSpecs(listOf(ConnectionSpec.MODERN_TLS))).addInterceptor(ApiErrorInterceptor(moshi)).build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    /** The errorId (or HTTP code) the call fails with; null when it succeeds. */
    fun failure(block: suspend () -> Unit): String? = try {
        runBlocking { block() }; null
    } catch (e: ApiCustomException) {
        e.errorResponse.errorId
    } catch (e: HttpException) {
        e.code().toString()
    }
}
