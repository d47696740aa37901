package no.valtenor.filemail.app

/** The app configuration */
data class AppConfig (
    /**
     * The number of bytes to download per chunk
     */
    val downloadChunkSizeInBytes: Long = 52428800
)
