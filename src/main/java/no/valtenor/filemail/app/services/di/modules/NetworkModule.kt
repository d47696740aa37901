/*
 * Builds a Koin module that wires the app's HTTP stack: a RequestParamsInterceptor feeds an
 * OkHttpClient, which Retrofit uses with a Gson converter to create the FilemailApi proxy, and
 * ApiService is then resolved on top. The base URL is one named singleton read by both Retrofit
 * and the interceptor. Koin resolves definitions lazily by type, so the order of declarations
 * inside the block does not matter.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context
import java.util.concurrent.TimeUnit
import no.valtenor.filemail.app.BuildConfig
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.services.api.FilemailApi
import no.valtenor.filemail.app.services.api.RequestParamsInterceptor
import no.valtenor.filemail.app.services.api.apiKey
import no.valtenor.filemail.app.services.api.ApiService
import no.valtenor.filemail.app.services.di.API_BASE_URL_QUALIFIER
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val API_URL = "https://www.filemail.com/api/"

val networkModule = module {
    // Retrofit-specific
    // Same base URL as Retrofit, so an override of that one setting (as in testModule) reaches both.
    factory { RequestParamsInterceptor(get(), get(named(API_BASE_URL_QUALIFIER)), apiKey, provideSource(get()), provideSourceDetails()) }
    // This is a factory definition, but the Retrofit singleton resolves it once when first built
    // and keeps that client.
    factory { provideHttpClient(get()) }
    factory { provideGsonConverterFactory() }
    single(named(API_BASE_URL_QUALIFIER)) { API_URL }
    single { provideRetrofit(get(named(API_BASE_URL_QUALIFIER)), get(), get()) }
    single { provideApiService(get()) }

    single { ApiService(get(), get(), get(), get()) }
}

fun provideGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()

fun provideHttpClient(
    requestParamsInterceptor: RequestParamsInterceptor
): OkHttpClient {
    return OkHttpClient.Builder()
        .addInterceptor(requestParamsInterceptor)
        .apply {
            // Zero disables the read timeout, so a slow response never fails for lack of incoming
            // data.
            readTimeout(0, TimeUnit.MILLISECONDS)
            // Added after RequestParamsInterceptor, so it logs the request headers as that
            // interceptor passes them on. Bodies are not logged.
            // Only debug builds log.
            if (BuildConfig.DEBUG) {
                HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.HEADERS }
                    .also { addInterceptor(it) }
            }
        }
        .build()
}

fun provideRetrofit(
    apiBaseUrl: String,
    client: OkHttpClient,
    gsonConverterFactory: GsonConverterFactory
): Retrofit {
    return Retrofit
        .Builder()
        .baseUrl(apiBaseUrl)
        .client(client)
        .addConverterFactory(gsonConverterFactory)
        .build()
}

/**
 * Retrofit generates a proxy that implements FilemailApi's annotated methods against the base URL
 * and converter set above.
 */
fun provideApiService(retrofit: Retrofit): FilemailApi =
    retrofit.create(FilemailApi::class.java)

/**
 * Reads a boolean resource, so the result follows the device's resource configuration: true gives
 * "AndroidTab" and false gives "AndroidPhone".
 */
fun provideSource(context: Context): String =
    if (context.resources.getBoolean(R.bool.isTablet)) "AndroidTab" else "AndroidPhone"

fun provideSourceDetails(): String = "FilemailAndroid 4.3.3"
