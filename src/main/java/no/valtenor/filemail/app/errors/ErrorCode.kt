package no.valtenor.filemail.app.errors

/**
 * App-side error codes with no numeric value. The first groups repeat ApiErrorCode names, with
 * Init_/Get_ changed to TransferInit_/TransferGet_. General_InputParameterMissing has no
 * counterpart here, and the rest are local failures. If a name or ordinal is ever persisted,
 * renaming or reordering entries changes what is read back.
 */
enum class ErrorCode {
    /**
     * Some of the parameters are invalid/incorrect.
     */
    General_InvalidParameter,

    /**
     * The provided e-mail isn't valid.
     */
    General_InvalidEmail,

    /**
     * The provided email and password combination is not valid. Or the session has expired and you should authenticate once more.
     */
    Auth_InvalidCredentials,

    /**
     * Token used during login has expired or don't exist.
     */
    Auth_InvalidOrExpiredLoginToken,

    /**
     * Too many bad login attempts from your IP address. You must pass CAPTCHA.
     */
    Auth_CaptchaRequiredForNextLogin,


    /* TransferInit */

    /**
     * You tried performing an operation on a transfer that doesn't exist.
     */
    TransferInit_TransferDoesNotExist,

    /**
     * No files were found in the request.
     */
    TransferInit_TransferFilesNotFound,

    /**
     * Free limit reached (Max number of transfer initiations for non member accounts).
     */
    TransferInit_FreeLimitReached,

    /**
     * No transfer is allowed for given sender account.
     */
    TransferInit_Blocked,

    /**
     * The e-mail is already used to register an account.
     */
    TransferInit_UserAccountExistsLoginRequired,

    /**
     * The e-mail you have used is already used by a business account. Please register using a custom
     * e-mail address if you want a business account, or continue as normal user using your credentials.
     */
    TransferInit_BusinessAccountExistsRegistrationRequired,

    /**
     * All file servers busy.
     */
    TransferInit_AllFileServersBusy,

    /**
     * Account has expired and have no transfer credits left.
     */
    TransferInit_AccountExpiredAndOutOfTransferCredits,

    /**
     * If a member account is used then it is required that e-mail is verified.
     */
    TransferInit_EmailNotVerified,

    /**
     * Transfers with a duration less than 7 days may only be created by registered members.
     */
    TransferInit_FeatureAvailableForRegisteredUsers,

    /**
     * File size exceeds the maximum allowed on your account.
     */
    TransferInit_FileSizeBlockSender,

    /**
     * File size exceeds the maximum allowed on recipients account.
     */
    TransferInit_FileSizeBlockRecipient,


    /* TransferGet (download) */

    /**
     * The Transfer has expired and cannot be retrieved.
     */
    TransferGet_TransferExpired,

    /**
     * Password required.
     */
    TransferGet_PasswordRequired,

    /**
     * The Transfer has not completed upload.
     */
    TransferGet_UploadNotComplete,

    /**
     * The Transfer is deleted.
     */
    TransferGet_FileIsDeleted,

    /**
     * The Transfer is still uploading.
     */
    TransferGet_UploadRecentlyUpdated,

    /* Other errors */

    UnknownError,


    // download
    NoInternetConnection,
    /**
     * Listed with the download errors under the comment above, apart from NoInternetConnection, so
     * the two cases stay distinguishable.
     */
    MobileDataTransferDisabled,
    /**
     * Thrown when a HTTP stream fails to start; [java.net.HttpURLConnection.getInputStream] throws [FileNotFoundException]
     */
    FailedToOpenStream,

    /**
     * Access was denied, used for SAF-related and API errors
     */
    AccessDenied,

    /**
     * When fetching user details after a successful login, an [IOException] may be thrown internally
     */
    LoginFailedToReadUserDetails,

    /**
     * When we are done downloading a file in [DownloadWorker], and MD5 digest doesn't match the
     * expected one supplied as a parameter, this exception will be thrown.
     */
    MD5Mismatch,

    /**
     * Download is allowed, but the requested [java.io.File] failed to initialize in the internal storage
     */
    FailedToCreateTempFile,

    /**
     * The system can not create a file as there's not enough storage available.
     */
    NotEnoughStorageSpace,

    /**
     * When checking how much space we have available, we may throw.
     */
    FailedToCalculateAvailableStorage,

    /**
     * Failed to check file integrity
     */
    MD5CalculationFailed,

    /**
     * Thrown when we fail to extract mime-type - [java.net.URLConnection.getContentType]
     */
    FailedToReadFileMetadata,

    /**
     * Thrown when we fail to obtain an URI-friendly target path
     */
    FailedToBuildRelativePathForDownloadedFile,

    /**
     * This error refers to any of the SAF-related errors where the app cannot establish a connection via
     * the Androids SAF API. In practice, this means that any of the [android.content.ContentResolver]-related
     * issues will be thrown with this error code
     */
    FailedToCreateFile,

    /**
     * Only a single resource URI is allowed.
     */
    OnlySingleResourceUriAllowed,

    /**
     * No description is given; the name is the only meaning this entry carries.
     */
    FailedToDeleteResource,

    /**
     * Thrown if we can't obtain a document tree URI to create a location for our files
     */
    FailedToObtainDownloadTargetResource,

    /**
     * Some of the supplied mime types are illegal types
     */
    IllegalMimeType,

    /**
     * This is separate from InvalidDownloadDirectory, so a failed attempt to set a directory
     * differs from a missing one.
     */
    FailedToSetDownloadDirectory,

    /**
     * Root download directory not set
     */
    InvalidDownloadDirectory,

    /**
     * Download directory not set as the document tree URI is missing
     */
    DownloadDirectoryTreeUriMissing,

    /**
     * Files download directory has not been set yet
     */
    FilesDownloadDirectoryNotSet,

    /**
     * Media download directory has not been set yet
     */
    MediaDownloadDirectoryNotSet,

    /**
     * Attempted a download without sending files as an argument
     */
    NoFilesToDownload,

    /**
     * Files are deleted on the servers
     */
    FilesNoLongerExist,

    /**
     * Attempted a File Download for a given download transfer, but the transfer does not exists.
     */
    TransferDoesNotExist,

    /**
     * Download directory path possibly broken or SD card removed
     */
    InaccessibleDownloadDirectory,

    /**
     * Failed a download
     */
    DownloadFailed,
    /**
     * This is separate from DownloadFailed, so a cancelled download is never reported as a
     * failure.
     */
    DownloadCancelled,
    // upload
    IncompleteFileMetadata,
    /**
     * Upload and completion each have their own illegal-state code, so the caller can tell which
     * step rejected the transfer state.
     */
    IllegalTransferStateForUpload,
    IllegalTransferStateForCompletion,
    /**
     * This is the upload counterpart of NoFilesToDownload.
     */
    NoFilesToUpload,
    LocalFileDoesNotExist,
    /**
     * This is separate from MD5Mismatch, which is listed with the download errors.
     */
    FileIntegrityCheckFailed,
    /**
     * When uploading, if the chunk file has been deleted by any external factor
     * it'll throw a [FileNotFoundException]
     */
    ChunkFileNotFound,
    /**
     * Any upload error
     */
    UploadFailed,
    /**
     * This is separate from UploadFailed, so a cancelled upload is never reported as a failure.
     */
    UploadCancelled,

    /**
     * Attached files failed to be added when initiation an Transfer
     */
    TransferInitFailedToAttachSelectedFiles,

    /**
     * We were unable to create a file meta representing the desired attachment.
     */
    FailedToResolveAttachment,

    /**
     * Invalid intent supplied as a parameter to [no.valtenor.filemail.app.ui.main.MainActivity.handleIntentAction]
     */
    IllegalIntentProvided,
    /**
     * Failed to save a model to local storage
     */
    FailedToSaveTransferData,
    /**
     * This is separate from TransferGet_TransferExpired, which mirrors the API code.
     */
    TransferIsExpired,
    /**
     * Thrown if [no.valtenor.filemail.app.ui.main.forward.ForwardViewModel.forwardTransfer] fails to
     * successfully forward a transfer.
     */
    TransferForwardFailed,
    /**
     * This is the last entry. No semicolon follows, because the enum declares no members.
     */
    ListOfRecipientsCannotBeEmpty
}
