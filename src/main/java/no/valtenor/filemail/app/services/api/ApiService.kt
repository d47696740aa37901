/*
 * ApiService wraps a Retrofit API so that most calls come back in one result shape. Each suspend
 * method hands its call to request. request runs the call and parses any error body into a
 * BaseResponse with Gson. It logs that error and passes it to every registered listener, then
 * returns a ResponseWrapper holding the response, the parsed error and any thrown exception.
 * getFile skips this wrapping and returns the raw Response. uploadChunk is a blocking path of its
 * own: it streams one chunk of a file as a multipart body, sends an MD5 of the same bytes, and
 * reduces the outcome to a single BaseResponse.
 */
package no.valtenor.filemail.app.services.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.runBlocking
import no.valtenor.filemail.app.model.api.AccountActivationPayload
import no.valtenor.filemail.app.model.api.AppSignUpPayload
import no.valtenor.filemail.app.model.api.BaseResponse
import no.valtenor.filemail.app.model.db.Chunk
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.dto.ContentResolverResult
import no.valtenor.filemail.app.services.fileutil.FileUtil
import no.valtenor.filemail.app.services.uploader.ChunkedFileInputStream
import no.valtenor.filemail.app.utils.Failure
import no.valtenor.filemail.app.utils.Success
import no.valtenor.filemail.app.utils.inputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import retrofit2.Response
import timber.log.Timber

class ApiService(
  private val context: Context,
  private val gson: Gson,
  private val filemailApi: FilemailApi,
  private val fileUtil: FileUtil
) {

  /**
   * Listeners are kept by identity, so unregisterErrorListener removes one only when given the
   * same lambda instance that was registered. Registering the same instance twice keeps one entry.
   */
  private val errorListeners = hashSetOf<(BaseResponse) -> Unit>()

  fun registerErrorListener(listener: (BaseResponse) -> Unit) {
    errorListeners.add(listener)
  }

  fun unregisterErrorListener(listener: (BaseResponse) -> Unit) {
    errorListeners.remove(listener)
  }

  suspend fun signUp(signUpPayload: AppSignUpPayload) =
    request { filemailApi.subscriptionSignUp(signUpPayload) }

  suspend fun activateSubscription(activationPayload: AccountActivationPayload) =
    request { filemailApi.subscriptionActivate(activationPayload) }

  suspend fun loginUser(login: String, password: String) =
    request { filemailApi.login(login, password) }

  suspend fun getUser(accessToken: String? = null) =
    request { filemailApi.getUserData(accessToken) }

  suspend fun logoutUser() =
    request { filemailApi.logout() }

  suspend fun resetPassword(email: String) =
    request { filemailApi.resetPassword(email) }

  suspend fun validateEmails(emails: String) =
    request { filemailApi.validateEmails(emails) }

  suspend fun authorizeUploader() =
    request { filemailApi.authorizeUploader() }

  suspend fun getContacts() =
    request { filemailApi.getContacts() }

  suspend fun getSentTransfers(getForAllUsers: Boolean) =
    request { filemailApi.getSentTransfers(getForAllUsers) }

  suspend fun getReceivedTransfers(getForAllUsers: Boolean) =
    request { filemailApi.getReceivedTransfers(getForAllUsers) }

  suspend fun getTransferDetails(transferId: String? = null, trackId: String? = null, password: String? = null) =
    request { filemailApi.getTransferDetails(transferId, trackId, password) }

  /**
   * LongRange is inclusive at both ends, as the HTTP Range header is, so 0..1023 becomes
   * "bytes=0-1023" and asks for exactly 1024 bytes.
   */
  suspend fun getFile(downloadUrl: String, range: LongRange) =
    filemailApi.getFile(downloadUrl, "bytes=${range.first}-${range.last}")

  suspend fun initTransfer(
    notify: Boolean,
    transferSize: Long,
    confirmation: Boolean,
    days: Int,
    toEmails: List<String>? = null,
    fromEmail: String? = null,
    subject: String? = null,
    message: String? = null,
    password: String? = null,
    deviceId: String?
  ) = request {
    filemailApi.initializeTransfer(
      to = toEmails,
      from = fromEmail,
      subject = subject,
      message = message,
      days = days,
      password = password,
      notify = notify,
      transferSize = transferSize,
      confirmation = confirmation,
      deviceId = deviceId
    )
  }

  suspend fun completeTransfer(transferId: String, transferKey: String) =
    request { filemailApi.completeTransfer(transferId, transferKey) }

  suspend fun cancelTransfer(transferId: String, transferKey: String) =
    request { filemailApi.cancelTransfer(transferId, transferKey) }

  /**
   * Received transfers use their own delete endpoint. Every other Transfer.Type goes to
   * deleteTransfer.
   */
  suspend fun deleteTransfer(transferId: String, transferType: Transfer.Type) =
    if (transferType == Transfer.Type.Received) {
      request { filemailApi.deleteReceivedTransfer(transferId) }
    } else {
      request { filemailApi.deleteTransfer(transferId) }
    }

  suspend fun forwardTransfer(transferId: String, transferKey: String, recipients: List<String>) =
    request { filemailApi.forwardTransfer(transferId, transferKey, recipients) }

  /**
   * This method is not suspend and blocks the calling thread, through runBlocking and
   * Call.execute. Failures to open a stream or hash the chunk return status "error" with code 0
   * and the failure's name. An HTTP error returns its status code and raw body, and success
   * returns "ok" with code 0.
   */
  fun uploadChunk(
    fileToUpload: ContentResolverResult,
    fileName: String,
    transfer: PendingTransfer,
    chunkData: Chunk,
    totalChunksNum: Int,
    retry: Int? = null,
    cancelProvider: () -> Boolean,
    progressListener: ((Long, Long) -> Unit)?
  ): BaseResponse {
    val inputStream = when (val result = fileToUpload.uri.inputStream(context)) {
      is Failure -> return BaseResponse("error", 0, result.error.name)
      is Success -> result.value
    }
    // The stream exposes only this chunk's bytes, starting at chunkData.offset for
    // backendChunkSize bytes within a file of fileToUpload.size. The progress listener is attached
    // so progress is reported while Retrofit reads the body.
    val fileInputStream = ChunkedFileInputStream(
      offset = chunkData.offset,
      chunkLength = chunkData.backendChunkSize,
      fileLength = fileToUpload.size,
      inputStream,
      cancelProvider
    ).apply {
      this.progressListener = progressListener
    }

    val mmType = "multipart/form-data".toMediaTypeOrNull()!!
    val formData = MultipartBody.Part.createFormData("multipart/form-data", fileName, fileInputStream.toRequestBody(mmType))

    return try {
      // A separate stream over the same chunk is read to compute its checksum
      val forMd5InputStream = when (val result = fileToUpload.uri.inputStream(context)) {
        is Failure -> return BaseResponse("error", 0, result.error.name)
        is Success -> result.value
      }
      // runBlocking calls the suspend calculateMD5 from this non-suspend method. The hashed stream
      // uses the same offset and length as the upload stream, so the checksum covers the bytes
      // that are sent.
      val md5Result = runBlocking {
        fileUtil.calculateMD5(ChunkedFileInputStream(
          offset = chunkData.offset,
          chunkLength = chunkData.backendChunkSize,
          fileLength = fileToUpload.size,
          forMd5InputStream,
          cancelProvider
        ))
      }
      val base64Representation = when (md5Result) {
        is Failure -> return BaseResponse("error", 0, md5Result.error.name)
        is Success -> md5Result.value.base64Representation
      }

      // retry is null unless the caller supplies it, so Retrofit leaves it out.
      val call = filemailApi.uploadFile(
        url = transfer.uploadUrl!!,
        transferId = transfer.transferId!!,
        transferKey = transfer.transferKey!!,
        fileName = fileName,
        chunkPosition = chunkData.orderNo,
        chunkSize = chunkData.backendChunkSize,
        totalChunksNum = totalChunksNum,
        md5 = base64Representation,
        retry = retry,
        chunkBody = formData
      )
      // Exceptions from execute land in the catch below and become code 0 with the exception
      // message. So do the exceptions that the !! on the transfer's upload fields throws.
      val response = call.execute()
      if (response.isSuccessful) {
        BaseResponse("ok", 0, "")
      } else {
        BaseResponse(
          "error",
          response.code(),
          response.errorBody()?.string()
        )
      }
    } catch (e: Exception) {
      BaseResponse("error", 0, e.message)
    }
  }

  /**
   * The caller receives HTTP failures, failures to parse the body and thrown exceptions all in the
   * returned wrapper. None of them propagate.
   */
  internal suspend fun <T : BaseResponse> request(function: suspend () -> Response<T>): ResponseWrapper<T> {
    var response: retrofit2.Response<T>? = null
    try {
      response = function.invoke()

      // The error body is read once here. If it is not valid JSON, the raw text is kept with the
      // HTTP code. For example, a 502 with an HTML page becomes BaseResponse("error", 502, html).
      val errorResponse = response.errorBody()?.string()?.let {
        try {
          gson.fromJson(it, BaseResponse::class.java)
        } catch (ex: JsonSyntaxException) {
          BaseResponse("error", response.code(), it)
        }
      }
      // Listeners fire only when an error body exists. A successful response returns with a null
      // error.
      errorResponse?.let {
        Timber.e("API ERROR - Code: ${it.errorCode} - ${it.errorMessage}")
        errorListeners.forEach { it(errorResponse) }
      }

      return ResponseWrapper(response, errorResponse, null)
    } catch (e: Exception) {
      Timber.e(e)

      // response is non-null here only if the exception came after function.invoke returned.
      val errorResponseString = response?.errorBody()?.string()
      // Gson returns null for a null input string. A failure before any response therefore yields
      // a wrapper with a null response and a null error, with only the exception set.
      val errorResponse = gson.fromJson(errorResponseString, BaseResponse::class.java)
      return ResponseWrapper(null, errorResponse, e)
    }
  }

}
