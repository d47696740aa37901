package no.valtenor.filemail.app.errors

/**
 * Codes the API returns in errorcode. The thousands digit groups them: 1xxx general, 2xxx auth,
 * 3xxx transfer init, 4xxx transfer get. Each code must stay unique, because lookup takes the
 * first match.
 */
enum class ApiErrorCode(val code: Int) {

    /**
     * Some of the parameters are invalid/incorrect.
     */
    General_InvalidParameter(code = 1002),

    /**
     * An input parameter is missing.
     */
    General_InputParameterMissing(code = 1003),

    /**
     * The provided e-mail isn't valid.
     */
    General_InvalidEmail(code = 1004),

    /**
     * The provided email and password combination is not valid. Or the session has expired and you should authenticate once more.
     */
    Auth_InvalidCredentials(code = 2001),

    /**
     * Token used during login has expired or don't exist.
     */
    Auth_InvalidOrExpiredLoginToken(code = 2003),

    /**
     * Too many bad login attempts from your IP address. You must pass CAPTCHA.
     */
    Auth_CaptchaRequiredForNextLogin(code = 2005),

    /**
     * The e-mail you have used is already used by a business account. Please register using a custom
     * e-mail address if you want a business account, or continue as normal user using your credentials.
     */
    Init_BusinessAccountExistsRegistrationRequired(code = 3001),

    /**
     * The e-mail is already used to register an account.
     */
    Init_UserAccountExistsLoginRequired(code = 3002),

    /**
     * No transfer is allowed for given sender account.
     */
    Init_Blocked(code = 3003),

    /**
     * All file servers busy.
     */
    Init_AllFileServersBusy(code = 3004),

    /**
     * Free limit reached (Max number of transfer initiations for non member accounts).
     */
    Init_FreeLimitReached(code = 3005),

    /**
     * Account has expired and have no transfer credits left.
     */
    Init_AccountExpiredAndOutOfTransferCredits(code = 3006),

    /**
     * If a member account is used then it is required that e-mail is verified.
     */
    Init_EmailNotVerified(code = 3007),

    /**
     * Transfers with a duration less than 7 days may only be created by registered members.
     */
    Init_FeatureAvailableForRegisteredUsers(code = 3008),

    /**
     * File size exceeds the maximum allowed on your account.
     */
    Init_FileSizeBlockSender(code = 3009),

    /**
     * File size exceeds the maximum allowed on recipients account.
     */
    Init_FileSizeBlockRecipient(code = 3010),

    /**
     * The Transfer has expired and cannot be retrieved.
     */
    Get_TransferExpired(code = 4001),

    /**
     * Password required.
     */
    Get_PasswordRequired(code = 4002),

    /**
     * The Transfer has not completed upload.
     */
    Get_UploadNotComplete(code = 4003),

    /**
     * The Transfer is deleted.
     */
    Get_FileIsDeleted(code = 4004),

    /**
     * The Transfer is still uploading.
     */
    Get_UploadRecentlyUpdated(code = 4005);

    companion object {
        /**
         * Returns null for a null code or an unlisted one. For example, 0 (the BaseResponse
         * default) and 2002 both give null. A linear scan over values() is enough for this short
         * list.
         */
        fun findByCode(code: Int?): ApiErrorCode? {
            return values().find { it.code == code }
        }
    }
}
