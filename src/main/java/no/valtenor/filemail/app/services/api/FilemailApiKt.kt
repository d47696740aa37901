/*
 * Holds the API key, exposed to Java as the FilemailApiKt class.
 */
@file:JvmName("FilemailApiKt")

package no.valtenor.filemail.app.services.api

val apiKey = "YOUR_API_KEY"
