/*
 * Translates transfer, file, user, contact and error data between API response models, database
 * rows and the DTOs the rest of the app uses, with every conversion an overload of convert picked
 * by argument types. The injected Gson turns recipient email lists into JSON strings for storage
 * and back into lists, and FileUtil supplies the extension and MIME type when a file has no stored
 * type. A transfer being uploaded goes from TransferDto to PendingTransfer and TransferFile rows,
 * and becomes a Transfer row only once its transferId is set. Transfers from the API go from
 * ApiTransfer to Transfer, then to TransferDto for display.
 */
package no.valtenor.filemail.app.services

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.UnknownHostException
import no.valtenor.filemail.app.errors.ApiErrorCode
import no.valtenor.filemail.app.errors.ErrorCode
import no.valtenor.filemail.app.model.api.ApiContact
import no.valtenor.filemail.app.model.api.ApiTransfer
import no.valtenor.filemail.app.model.api.ApiTransferFile
import no.valtenor.filemail.app.model.api.ApiUser
import no.valtenor.filemail.app.model.db.Contact
import no.valtenor.filemail.app.model.db.PendingTransfer
import no.valtenor.filemail.app.model.db.Transfer
import no.valtenor.filemail.app.model.db.TransferFile
import no.valtenor.filemail.app.model.db.User
import no.valtenor.filemail.app.model.dto.ContactDto
import no.valtenor.filemail.app.model.dto.TransferDto
import no.valtenor.filemail.app.model.dto.TransferFileDto
import no.valtenor.filemail.app.model.dto.TransferValidity
import no.valtenor.filemail.app.model.dto.UserDto
import no.valtenor.filemail.app.services.api.errors.ApiError
import no.valtenor.filemail.app.services.fileutil.FileUtil

/**
 * Keeps no mutable state, so one instance can serve any number of callers; the two constructor
 * values are only read.
 */
class ModelConverter constructor(
  private val gson: Gson,
  private val fileUtil: FileUtil
) {

  /**
   * Builds a file row owned by a pending upload, so transferId and numOfUploadChunks stay null and
   * the known size fills both localSize and size; a DTO without fileName throws
   * NullPointerException here.
   */
  fun convert(transferFileDto: TransferFileDto, pendingTransferId: Long, userId: Long): TransferFile {
    return TransferFile(
      uploadUuid = transferFileDto.localUuid,
      pendingTransferId = pendingTransferId,
      transferId = null,
      numOfUploadChunks = null,
      uri = transferFileDto.uri?.toString(),
      localSize = transferFileDto.size,
      size = transferFileDto.size,
      fileName = transferFileDto.fileName!!,
      mimeType = transferFileDto.mimeType,
      previewUri = transferFileDto.largeThumbnailUri,
      hasCustomThumbnail = transferFileDto.hasCustomThumbnail,
      userId = userId
    )
  }

  fun convert(transfer: PendingTransfer, transferFiles: List<TransferFile>): TransferDto {
    // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which Gson cannot
    // recover from a plain class literal.
    val typeToken = object : TypeToken<ArrayList<String>>() {}.type
    val arrayTo = if (transfer.arrayToEmails != null) {
      // If Gson decodes the stored text to null, as it does for a JSON null, the empty list keeps
      // emailsTo non-null.
      gson.fromJson<ArrayList<String>>(transfer.arrayToEmails, typeToken) ?: arrayListOf()
    } else {
      arrayListOf()
    }

    // Picks the TransferValidity whose value equals validityDays; a null validityDays or a day
    // count with no matching constant gives a null validity.
    val validity: TransferValidity? = TransferValidity.values()
      .find { value -> transfer.validityDays?.let { value.value == it } ?: false }

    // Every pending transfer is shown as Sent, and each of its file rows goes through the
    // TransferFile overload below.
    return TransferDto(
      transfer.status,
      Transfer.Type.Sent,
      transfer.id,
      transfer.transferId,
      transfer.transferKey,
      emailsTo = arrayTo,
      emailFrom = transfer.fromEmail,
      subject = transfer.subject,
      message = transfer.message,
      userId = transfer.userId,
      validity = validity,
      files = transferFiles.map { transferFile -> convert(transferFile) }.toMutableList(),
      downloadUrl = transfer.downloadUrl,
      expiryTime = transfer.expireDate,
      password = transfer.password
    )
  }

  /**
   * Requires the server transferId, since it becomes the row id and a null throws; a missing
   * expireDate marks the transfer permanent, and the caller supplies sentTime.
   */
  fun convert(transfer: PendingTransfer, creationTime: Long): Transfer {
    return Transfer(
      id = transfer.transferId!!,
      userId = transfer.userId,
      subject = transfer.subject,
      message = transfer.message,
      typeCode = Transfer.Type.Sent.code,
      arrayToEmails = transfer.arrayToEmails,
      fromEmail = transfer.fromEmail,
      validityDays = transfer.validityDays,
      transferKey = transfer.transferKey,
      downloadUrl = transfer.downloadUrl,
      expireDate = transfer.expireDate,
      numberOfFiles = transfer.numberOfFiles,
      size = transfer.size,
      sentTime = creationTime,
      isPermanent = transfer.expireDate == null
    )
  }

  /**
   * Reuses the same email decoding and validity lookup as the pending overload, but leaves status
   * and pending id null because a stored Transfer has neither.
   */
  fun convert(transfer: Transfer, transferFiles: List<TransferFile>?): TransferDto {
    val typeToken = object : TypeToken<ArrayList<String>>() {}.type
    val arrayTo = if (transfer.arrayToEmails != null) {
      gson.fromJson<ArrayList<String>>(transfer.arrayToEmails, typeToken) ?: arrayListOf()
    } else {
      arrayListOf()
    }

    val validity: TransferValidity? = TransferValidity.values()
      .find { value -> transfer.validityDays?.let { value.value == it } ?: false }

    return TransferDto(
      null,
      transfer.type,
      null,
      transfer.id,
      transfer.transferKey,
      emailsTo = arrayTo,
      emailFrom = transfer.fromEmail,
      subject = transfer.subject,
      message = transfer.message,
      userId = transfer.userId,
      validity = validity,
      files = (transferFiles?.map { transferFile -> convert(transferFile) } ?: emptyList()).toMutableList(),
      downloadUrl = transfer.downloadUrl,
      filesDownloadDir = transfer.filesDownloadDir?.let { Uri.parse(it) },
      relativeDirName = transfer.downloadDirName,
      numberOfDownloads = transfer.numberOfDownloads,
      size = transfer.size ?: 0L,
      sentTime = transfer.sentTime,
      expiryTime = if (transfer.isPermanent) null else transfer.expireDate,
      contactColorHex = transfer.iconColor,
      contactLetter = transfer.iconLetter,
      requiresPassword = transfer.passwordProtected && transfer.password.isNullOrEmpty()
    )
  }

  /**
   * Throws NullPointerException if status is null; numberOfFiles is counted from the DTO's current
   * file list, and emailsTo is stored in the same JSON form that the decoding overloads read.
   */
  fun convert(transfer: TransferDto): PendingTransfer {
    return PendingTransfer(
      id = transfer.pendingId,
      userId = transfer.userId,
      subject = transfer.subject,
      message = transfer.message,
      statusCode = transfer.status!!.code,
      arrayToEmails = if (transfer.emailsTo != null) gson.toJson(transfer.emailsTo) else null,
      fromEmail = transfer.emailFrom,
      validityDays = transfer.validity?.value,
      numberOfFiles = transfer.files.size,
      size = transfer.size,
      expireDate = transfer.expiryTime,
      password = transfer.password,
      notify = transfer.notify,
      confirmation = transfer.confirmation
    )
  }

  /**
   * A blank or null fileType falls back to the extension taken from the file name, and that
   * extension drives the MIME type lookup.
   */
  fun convert(transferFile: TransferFile): TransferFileDto {
    val fileExtension = if (transferFile.fileType.isNullOrBlank()) {
      fileUtil.extensionFromFileName(transferFile.fileName)
    } else {
      transferFile.fileType
    }

    // Size prefers the server value over localSize. Each thumbnail prefers its web preview and
    // falls back to previewUri, which must then be non-null or the call throws.
    return TransferFileDto(
      id = transferFile.id,
      localUuid = transferFile.uploadUuid,
      size = transferFile.size ?: transferFile.localSize,
      uri = transferFile.uri?.let { Uri.parse(it) },
      fileName = transferFile.fileName,
      smallThumbnailUri = transferFile.smallWebPreview ?: transferFile.previewUri!!,
      largeThumbnailUri = transferFile.largeWebPreview ?: transferFile.previewUri!!,
      hasCustomThumbnail = transferFile.hasCustomThumbnail,
      downloadUrl = transferFile.downloadUrl,
      mimeType = fileUtil.mimeTypeFromExtension(fileExtension)
    )
  }

  /**
   * Builds a downloaded file row linked to transferId; localSize is 0 and the upload fields are
   * null because nothing was uploaded from this device.
   */
  fun convert(
    transferFile: ApiTransferFile, transferId: String, userId: Long, lastRefresh: Long
  ): TransferFile {
    // The extension derived here only feeds mimeType; the row stores the API's fileType unchanged.
    val fileType = if (transferFile.fileType.isBlank()) {
      fileUtil.extensionFromFileName(transferFile.fileName)
    } else {
      transferFile.fileType
    }

    return TransferFile(
      fileName = transferFile.fileName,
      size = transferFile.size,
      fileType = transferFile.fileType,
      pendingTransferId = null,
      transferId = transferId,
      userId = userId,
      uploadUuid = null,
      numOfUploadChunks = null,
      localSize = 0L,
      mimeType = fileUtil.mimeTypeFromExtension(fileType),
      previewUri = transferFile.previewUrl,
      downloadUrl = transferFile.downloadUrl,
      smallWebPreview = transferFile.smallPreview,
      mediumWebPreview = transferFile.mediumPreview,
      largeWebPreview = transferFile.largePreview,
      hasCustomThumbnail = transferFile.hasCustomThumbnail,
      md5 = transferFile.md5,
      lastRefresh = lastRefresh
    )
  }

  /**
   * The user must already have a database id or this throws. Missing limits fall back to 7 days
   * and 5 * 1024 * 1024 * 1024L bytes, where the Int product 5,242,880 is widened by the Long
   * factor to 5,368,709,120; notify and confirmation default to true.
   */
  fun convert(user: User): UserDto {
    return UserDto(
      id = user.id!!,
      email = user.email,
      remoteId = user.remoteId,
      intercomHash = user.intercomHash,
      apiToken = user.loginToken,
      lastLogin = user.lastLoginTime,
      maxDays = user.maxDays ?: 7,
      defaultDays = user.defaultDays ?: 7,
      maxTransferSize = user.maxTransferSize ?: 5 * 1024 * 1024 * 1024L,
      notify = user.defaultNotify ?: true,
      confirmation = user.defaultConfirmation ?: true,
      lastRequestedDownloadUrl = user.lastRequestedDownloadUrl,
      enforcePasswordPolicy = user.enforcePasswordPolicy ?: false,
      membershipName = user.membershipName,
      isAdmin = user.isAdmin ?: false,
      subscriptionName = user.subscriptionType
    )
  }

  /**
   * Only profile fields come from the API; id, login token and last login time are not set here. A
   * null subscription leaves subscriptionType null.
   */
  fun convert(apiUser: ApiUser): User {
    return User(
      email = apiUser.email,
      intercomHash = apiUser.intercomHash,
      remoteId = apiUser.remoteId,
      maxDays = apiUser.maxDays,
      defaultDays = apiUser.defaultDays,
      maxTransferSize = apiUser.maxTransferSize,
      defaultNotify = apiUser.defaultNotify,
      defaultConfirmation = apiUser.defaultConfirmation,
      name = apiUser.name,
      enforcePasswordPolicy = apiUser.enforcePasswordPolicy,
      membershipName = apiUser.membershipName,
      isAdmin = apiUser.isAdmin,
      subscriptionType = apiUser.subscription?.name
    )
  }

  /**
   * The API contact id is converted to Long to serve as the row id, and the row is tied to the
   * given user.
   */
  fun convert(contact: ApiContact, userId: Long): Contact {
    return Contact(
      id = contact.contactId.toLong(),
      name = contact.name,
      email = contact.email,
      userId = userId
    )
  }

  fun convert(contact: Contact): ContactDto {
    return ContactDto(
      name = contact.name,
      email = contact.email
    )
  }

  /**
   * Recipients are stored as a JSON string in the same format the Transfer-to-DTO overload
   * decodes; the caller chooses the type and whether the transfer was loaded from a link.
   */
  fun convert(transfer: ApiTransfer, transferType: Transfer.Type, loadedFromLink: Boolean, userId: Long): Transfer {
    return Transfer(
      id = transfer.id,
      userId = userId,
      subject = transfer.subject,
      message = transfer.message,
      typeCode = transferType.code,
      arrayToEmails = gson.toJson(transfer.recipients),
      fromEmail = transfer.sender,
      validityDays = transfer.validityDays,
      transferKey = transfer.key,
      downloadUrl = transfer.downloadUrl,
      iconColor = transfer.iconColor,
      iconLetter = transfer.iconLetter,
      expireDate = transfer.expireDate,
      numberOfFiles = transfer.numberOfFiles,
      sentTime = transfer.sentDate,
      numberOfDownloads = transfer.numberOfDownloads,
      transferFromLink = loadedFromLink,
      size = transfer.size,
      passwordProtected = transfer.passwordProtected,
      password = transfer.password,
      isPermanent = transfer.isPermanent
    )
  }

  /**
   * Without an API error code, an UnknownHostException cause is read as no connection and anything
   * else, including a null error, as unknown; otherwise the numeric code is looked up and mapped.
   */
  fun convert(apiError: ApiError?): ErrorCode {
    return if (apiError?.errorCode == null) {
      if (apiError?.cause is UnknownHostException) {
        ErrorCode.NoInternetConnection
      } else {
        ErrorCode.UnknownError
      }
    } else {
      convert(ApiErrorCode.findByCode(apiError.errorCode))
    }
  }

  /**
   * Maps one to one, renaming Init_ codes to TransferInit_ and Get_ codes to TransferGet_; null or
   * any unlisted code becomes UnknownError.
   */
  fun convert(apiErrorCode: ApiErrorCode?): ErrorCode {
    return when (apiErrorCode) {
      ApiErrorCode.General_InvalidParameter -> ErrorCode.General_InvalidParameter
      ApiErrorCode.General_InvalidEmail -> ErrorCode.General_InvalidEmail
      ApiErrorCode.Auth_InvalidCredentials -> ErrorCode.Auth_InvalidCredentials
      ApiErrorCode.Auth_InvalidOrExpiredLoginToken -> ErrorCode.Auth_InvalidOrExpiredLoginToken
      ApiErrorCode.Auth_CaptchaRequiredForNextLogin -> ErrorCode.Auth_CaptchaRequiredForNextLogin
      ApiErrorCode.Init_FreeLimitReached -> ErrorCode.TransferInit_FreeLimitReached
      ApiErrorCode.Init_Blocked -> ErrorCode.TransferInit_Blocked
      ApiErrorCode.Init_UserAccountExistsLoginRequired -> ErrorCode.TransferInit_UserAccountExistsLoginRequired
      ApiErrorCode.Init_BusinessAccountExistsRegistrationRequired -> ErrorCode.TransferInit_BusinessAccountExistsRegistrationRequired
      ApiErrorCode.Init_AllFileServersBusy -> ErrorCode.TransferInit_AllFileServersBusy
      ApiErrorCode.Init_AccountExpiredAndOutOfTransferCredits -> ErrorCode.TransferInit_AccountExpiredAndOutOfTransferCredits
      ApiErrorCode.Init_EmailNotVerified -> ErrorCode.TransferInit_EmailNotVerified
      ApiErrorCode.Init_FeatureAvailableForRegisteredUsers -> ErrorCode.TransferInit_FeatureAvailableForRegisteredUsers
      ApiErrorCode.Init_FileSizeBlockSender -> ErrorCode.TransferInit_FileSizeBlockSender
      ApiErrorCode.Init_FileSizeBlockRecipient -> ErrorCode.TransferInit_FileSizeBlockRecipient
      ApiErrorCode.Get_TransferExpired -> ErrorCode.TransferGet_TransferExpired
      ApiErrorCode.Get_PasswordRequired -> ErrorCode.TransferGet_PasswordRequired
      ApiErrorCode.Get_UploadNotComplete -> ErrorCode.TransferGet_UploadNotComplete
      ApiErrorCode.Get_FileIsDeleted -> ErrorCode.TransferGet_FileIsDeleted
      ApiErrorCode.Get_UploadRecentlyUpdated -> ErrorCode.TransferGet_UploadRecentlyUpdated
      else -> ErrorCode.UnknownError
    }
  }

  /**
   * Forever maps to null, meaning no expiry. Other values convert days to milliseconds, so 7 gives
   * 7 * 24 * 60 * 60 * 1000 = 604,800,000.
   */
  fun convert(validity: TransferValidity): Long? {
    return when (validity) {
      TransferValidity.Forever -> null
      else -> validity.value.toLong() * 24 * 60 /* min */ * 60 /* sec */ * 1000 /* mills */
    }
  }

  /**
   * Produces a JSON array string, the same form used for stored recipient lists.
   */
  fun convert(stringList: List<String>): String {
    return gson.toJson(stringList)
  }
}
