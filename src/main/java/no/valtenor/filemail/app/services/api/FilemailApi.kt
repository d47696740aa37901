/*
 * Declares the Retrofit endpoints of the transfer service: transfer lookup and listing, user and
 * contacts, email validation, transfer setup, chunk upload and ranged download, login and logout,
 * password reset, and in-app subscription sign-up and activation. Most methods are suspend
 * functions that return Response, so callers can check both the HTTP status and the body. Only
 * uploadFile returns a Call. uploadFile and getFile take a full @Url, while completeTransfer and
 * cancelTransfer take the same transferid and transferkey pair that uploadFile sends with each
 * chunk.
 */
package no.valtenor.filemail.app.services.api

import no.valtenor.filemail.app.model.api.AccountActivationPayload
import no.valtenor.filemail.app.model.api.AppSignUpPayload
import no.valtenor.filemail.app.model.api.AppSignUpResponse
import no.valtenor.filemail.app.model.api.BaseResponse
import no.valtenor.filemail.app.model.api.ResponseActivation
import no.valtenor.filemail.app.model.api.ResponseComplete
import no.valtenor.filemail.app.model.api.ResponseContacts
import no.valtenor.filemail.app.model.api.ResponseEmailValidation
import no.valtenor.filemail.app.model.api.ResponseLogin
import no.valtenor.filemail.app.model.api.ResponseTransferDetails
import no.valtenor.filemail.app.model.api.ResponseTransferInit
import no.valtenor.filemail.app.model.api.ResponseTransfers
import no.valtenor.filemail.app.model.api.ResponseUser

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FilemailApi {

    /**
     * Every parameter has a default, and Retrofit leaves out null queries, so a call can pass only
     * transferid or only trackid. filesLimit defaults to -1 and checkHashes to true.
     */
    @GET("transfer/get")
    suspend fun getTransferDetails(
        @Query("transferid") transferId: String? = null,
        @Query("trackid") trackId: String? = null,
        @Query("password") password: String? = null,
        @Query("filesLimit") limit: Int = -1,
        @Query("checkHashes") checkHashes: Boolean = true
    ): Response<ResponseTransferDetails>

    @GET("transfer/sent/get")
    suspend fun getSentTransfers(
        @Query("getForAllUsers") forAllUsers: Boolean,
        @Query("getExpired") expired: Boolean = false,
        @Query("onlyPermanent") onlyPermanent: Boolean = false
    ): Response<ResponseTransfers>

    @GET("transfer/received/get")
    suspend fun getReceivedTransfers(
        @Query("getForAllUsers") forAllUsers: Boolean,
        @Query("onlyPermanent") onlyPermanent: Boolean = false
    ): Response<ResponseTransfers>

    /**
     * A non-null token here takes precedence over the session token, because
     * RequestParamsInterceptor adds logintoken only when the URL has none. If the token is null,
     * Retrofit omits it and the interceptor supplies the session user's token instead.
     */
    @GET("user/get")
    suspend fun getUserData(@Query("logintoken") accessToken: String?): Response<ResponseUser>

    @GET("contacts/get")
    suspend fun getContacts(): Response<ResponseContacts>

    /**
     * All addresses travel together in the single emails form field.
     */
    @FormUrlEncoded
    @POST("validateemails")
    suspend fun validateEmails(@Field("emails") emails: String): Response<ResponseEmailValidation>

    @POST("transfer/complete")
    suspend fun completeTransfer(
        @Query("transferid") transferId: String,
        @Query("transferkey") transferKey: String
    ): Response<ResponseComplete>

    @POST("transfer/cancel")
    suspend fun cancelTransfer(
        @Query("transferid") transferId: String,
        @Query("transferkey") transferKey: String
    ): Response<BaseResponse>

    @FormUrlEncoded
    @POST("transfer/delete")
    suspend fun deleteTransfer(@Field("transferid") transferId: String): Response<BaseResponse>

    @FormUrlEncoded
    @POST("transfer/received/delete")
    suspend fun deleteReceivedTransfer(@Field("transferid") transferId: String): Response<BaseResponse>

    /**
     * Retrofit writes one to field for each list element, so two recipients produce to=a&to=b.
     */
    @FormUrlEncoded
    @POST("transfer/forward")
    suspend fun forwardTransfer(
        @Field("transferid") transferId: String,
        @Field("transferkey") transferKey: String,
        @Field("to") recipients: List<String>
    ): Response<BaseResponse>

    @GET("uploader/authorize")
    suspend fun authorizeUploader(): Response<BaseResponse>

    /**
     * This method does not suspend. It returns a Call, and the caller decides how to run it. Each
     * chunk carries its index, its size, the total number of chunks and its md5. A null retry is
     * left out of the query.
     */
    @Multipart
    @POST
    fun uploadFile(
        @Url url: String,
        @Query("transferid") transferId: String,
        @Query("transferkey") transferKey: String,
        @Query("thefilename") fileName: String,
        @Query("chunk") chunkPosition: Int,
        @Query("chunksize") chunkSize: Long,
        @Query("chunks") totalChunksNum: Int,
        @Query("md5") md5: String,
        @Query("retry") retry: Int?,
        @Part chunkBody: MultipartBody.Part
    ): Call<ResponseBody>

    @GET
    @Streaming
    suspend fun getFile(
        @Url downloadUrl: String,
        @Header("Range") range: String
    ): Response<ResponseBody>

    @GET("authentication/login")
    suspend fun login(
        @Query("username") login: String,
        @Query("password") password: String
    ): Response<ResponseLogin>

    @GET("authentication/logout")
    suspend fun logout(): Response<BaseResponse>

    @FormUrlEncoded
    @POST("user/resetpassword")
    suspend fun resetPassword(@Field("email") email: String): Response<BaseResponse>

    @POST("subscription/fromapp/register")
    suspend fun subscriptionSignUp(@Body payload: AppSignUpPayload): Response<AppSignUpResponse>

    /**
     * to is repeated once per recipient. Like from, subject, message, password and device_uuid, it
     * is dropped when null. days, notify, transferSize and confirmation are always sent.
     */
    @POST("transfer/initialize")
    suspend fun initializeTransfer(
        @Query("to") to: List<String>?,
        @Query("from") from: String?,
        @Query("subject") subject: String?,
        @Query("message") message: String?,
        @Query("days") days: Int,
        @Query("password") password: String?,
        @Query("notify") notify: Boolean,
        @Query("transferSize") transferSize: Long,
        @Query("confirmation") confirmation: Boolean,
        @Query("device_uuid") deviceId: String?
    ): Response<ResponseTransferInit>


    @POST("subscription/fromapp/activate")
    suspend fun subscriptionActivate(@Body payload: AccountActivationPayload): Response<ResponseActivation>

}
