package no.valtenor.filemail.app.services

import android.annotation.SuppressLint
import androidx.core.content.FileProvider

/**
 * Authority which should be always equal to package name value with fileprovider appended to it
 */
const val FILE_PROVIDER_AUTHORITY = "no.valtenor.filemail.app.fileprovider"

/**
 * Must be registered under FILE_PROVIDER_AUTHORITY for FileProvider URIs to resolve.
 */
@SuppressLint("Registered")
class GenericFileProvider : FileProvider()
