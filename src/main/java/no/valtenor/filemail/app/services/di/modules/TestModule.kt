/*
 * Koin module, declared with override so its bindings replace same-keyed ones, supplying test
 * dependencies: a header-logging OkHttpClient, one in-memory Room database behind a single
 * Repository, and the API base URL bound as a named String.
 */
package no.valtenor.filemail.app.services.di.modules

import android.content.Context
import androidx.room.Room
import no.valtenor.filemail.app.services.api.RequestParamsInterceptor
import no.valtenor.filemail.app.services.db.Repository
import no.valtenor.filemail.app.services.db.RoomDB
import no.valtenor.filemail.app.services.di.API_BASE_URL_QUALIFIER
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

val testModule = module(override = true) {
    // factory builds a new client on every lookup; get() resolves the RequestParamsInterceptor
    // from the graph.
    factory<OkHttpClient> { provideTestHttpClient(get()) }

    single { provideRoom(get()) }
    single { Repository(get()) }

    single(named(API_BASE_URL_QUALIFIER)) { "https://dev.service.example/api/" }

}

fun provideTestHttpClient(requestParamsInterceptor: RequestParamsInterceptor): OkHttpClient =
    OkHttpClient.Builder()
        .addInterceptor(requestParamsInterceptor)
        .addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
        })
        .build()

/**
 * An in-memory database keeps nothing after the process ends.
 */
fun provideRoom(context: Context): RoomDB = Room
    .inMemoryDatabaseBuilder(context, RoomDB::class.java)
    .build()
