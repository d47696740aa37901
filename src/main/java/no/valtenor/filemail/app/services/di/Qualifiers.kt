/*
 * String keys for Koin's named() qualifiers, used to tell apart injected values.
 */
package no.valtenor.filemail.app.services.di

const val API_BASE_URL_QUALIFIER = "API_BASE_URL_QUALIFIER"
const val DB_NAME_QUALIFIER = "DB_NAME_QUALIFIER"
