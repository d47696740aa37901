/*
 * Combines a Retrofit response, an optional parsed error body and an optional throwable into one
 * result. Success needs both an HTTP 2xx status and isOk in the body, and result is set only on
 * success.
 */
package no.valtenor.filemail.app.services.api

import no.valtenor.filemail.app.model.api.BaseResponse
import no.valtenor.filemail.app.services.api.errors.ApiError

import retrofit2.Response

class ResponseWrapper<T>(response: Response<T>?, errorBody: BaseResponse?, error: Throwable?) where T : BaseResponse {
    val isSuccessful: Boolean
    private val apiSuccessful: Boolean
    private val retrofitSuccessful: Boolean
    val error: ApiError?
    val responseStatus: String?
    val result: T?

    init {
        retrofitSuccessful = response != null && response.isSuccessful
        apiSuccessful = response?.body()?.isOk ?: false
        isSuccessful = retrofitSuccessful && apiSuccessful

        responseStatus = response?.body()?.responseStatus

        result = if (isSuccessful && response != null) {
            response.body()
        } else {
            null
        }

        // For transport failures the error body's message and code are preferred, with the
        // throwable as fallback. An HTTP success whose body has isOk false uses the body's own
        // message and code. Callers must pass errorBody or error whenever the response is missing
        // or unsuccessful, or the !! throws.
        this.error = when {
            !retrofitSuccessful -> {
                if (errorBody != null) ApiError(errorBody.errorMessage, errorBody.errorCode)
                else ApiError(error!!)
            }
            !apiSuccessful -> ApiError(response!!.body()!!.errorMessage, response.body()!!.errorCode)
            else -> null
        }
    }
}
