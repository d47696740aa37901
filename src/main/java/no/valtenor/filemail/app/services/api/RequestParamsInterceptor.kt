/*
 * Adds authentication and source parameters to OkHttp requests aimed at the API base URL, and adds
 * a Source header to every request. It reads the user from the session when each request is made,
 * so a login or logout applies to the next request without rebuilding the client.
 */
package no.valtenor.filemail.app.services.api

import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.services.auth.SessionService

import okhttp3.Interceptor
import okhttp3.Response

class RequestParamsInterceptor(
    private val sessionService: SessionService,
    private val baseUrl: String,
    private val apiKey: String,
    private val source: String,
    private val sourceDetails: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val url = chain.request().url
        val urlModifier = url.newBuilder()

        // This is a prefix match on the whole URL string, so a full URL passed through @Url to
        // another host gets no key and no token.
        val isBaseUrl = url.toString().startsWith(baseUrl)

        // A logintoken already on the URL is kept. Otherwise the token of a signed-in,
        // non-anonymous user is appended.
        if (isBaseUrl && !url.queryParameterNames.contains("logintoken")) {
            val user: UserDto? = sessionService.user.value
            if (user != null && !user.isAnonymous) {
                urlModifier.addQueryParameter("logintoken", user.apiToken)
            }
        }

        if (isBaseUrl) {
            urlModifier
                .addQueryParameter("apikey", apiKey)
                .addQueryParameter("source", source)
                .addQueryParameter("sourcedetails", sourceDetails)
        }
        val request = chain.request().newBuilder()
            .url(urlModifier.build())
            .addHeader("Source", source)
            .build()

        return chain.proceed(request)
    }
}
