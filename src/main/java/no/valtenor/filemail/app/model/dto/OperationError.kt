/*
 * Lists the error kinds an ErrorDto carries, grouped by name prefix into login, password reset and
 * transfer init, complete, cancel and forward failures.
 */
package no.valtenor.filemail.app.model.dto

enum class OperationError {
    /**
     * Unknown is declared first, so its ordinal is 0.
     */
    Unknown,
    NoInternetConnection,
    InvalidParameter,
    LoginInvalidCredentials,
    LoginFailedToReadUserDetails,
    PasswordResetInvalidEmail,
    CaptchaRequired,
    TransferInitTransferNotFound,
    TransferInitTransferFilesNotFound,
    TransferInitBusinessAccountExistsRegistrationRequired,
    TransferInitAllFileServersBusy,
    TransferInitAccountExpiredAndOutOfTransferCredits,
    TransferInitEmailNotVerified,
    TransferInitFeatureAvailableForRegisteredUsers,
    TransferInitFreeLimitReached,
    TransferInitBlocked,
    TransferInitUserAccountExistsLoginRequired,
    TransferInitFileSizeBlockSender,
    TransferInitFileSizeBlockRecipient,
    TransferInitFailed,
    TransferCompleteTransferNotFound,
    TransferCompleteFailed,
    TransferCancelFailed,
    TransferForwardFailed
}
