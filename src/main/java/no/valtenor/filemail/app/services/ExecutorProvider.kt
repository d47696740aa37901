/*
 * Each call builds a new fixed thread pool, which its caller owns.
 */
package no.valtenor.filemail.app.services

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.min

/**
 * Creates executor services for uploads and downloads.
 */
class ExecutorProvider {

    fun provideUploadExecutor(): ExecutorService = Executors.newFixedThreadPool(2)

    /**
     * Threads are capped at four: eight cores give four and two cores give two, and the file
     * download pool is sized the same way.
     */
    fun provideDetailsDownloadExecutor(): ExecutorService = Executors.newFixedThreadPool(min(4, Runtime.getRuntime().availableProcessors()))

    fun provideFileDownloadExecutor(): ExecutorService = Executors.newFixedThreadPool(min(4, Runtime.getRuntime().availableProcessors()))
}
