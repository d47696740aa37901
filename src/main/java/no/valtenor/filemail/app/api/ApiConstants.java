/*
 * Holds the constants for talking to the remote API: the base address and key, endpoint paths,
 * request field names, a few marker strings, a retry limit and named numeric error codes. The
 * class has no behaviour, and every member is a public static final constant.
 */
package no.valtenor.filemail.app.api;

public class ApiConstants {

    /**
     * Ends with a slash, while each endpoint path below starts without one. Plain concatenation
     * such as API_ADDRESS + API_TRANSFER_GET therefore gives the full address with a single
     * separator.
     */
    public static final String API_ADDRESS = "https://www.transferly.example/api/";
    public static final String API_KEY = "YOUR_API_KEY";
    /**
     * Endpoint paths grouped by area: authentication, transfer, subscription, user and contacts.
     * Each is made of lowercase segments joined by slashes, except validateemails, which is a
     * single segment.
     */
    public static final String API_AUTHENTICATION_LOGIN = "authentication/login";
    public static final String API_AUTHENTICATION_LOGOUT = "authentication/logout";

    public static final String API_TRANSFER_FORWARD = "transfer/forward";
    public static final String API_TRANSFER_SHARE = "transfer/share";
    public static final String API_TRANSFER_GET = "transfer/get";
    public static final String API_TRANSFER_INITIALIZE = "transfer/initialize";
    public static final String API_TRANSFER_COMPLETE = "transfer/complete";
    public static final String API_TRANSFER_SENT_GET = "transfer/sent/get";
    public static final String API_TRANSFER_RECEIVED_GET = "transfer/received/get";
    public static final String API_TRANSFER_CANCEL = "transfer/cancel";

    public static final String API_SUBSCRIPTION_FREESIGNUP = "subscription/freesignup";

    public static final String API_USER_GET = "user/get";
    public static final String API_USER_RESETPASSWORD = "user/resetpassword";

    public static final String API_CONTACTS_GET = "contacts/get";

    public static final String API_VALIDATE_EMAILS = "validateemails";

    /**
     * Key strings for request fields. In several cases the constant's name and its value differ:
     * FIELD_CHUNKPOSITION is chunkpos, FIELD_TRANSFER_TRACK_ID is trackid, and
     * FIELD_TRANSFER_FILES_LIMIT is filesLimit, the only mixed-case value. Compare by value when
     * matching field names.
     */
    public static final String FIELD_FIELID = "fileid";
    public static final String FIELD_THEFILENAME = "thefilename";
    public static final String FIELD_CHUNKPOSITION = "chunkpos";
    public static final String FIELD_CHUNKSIZE = "chunksize";
    public static final String FIELD_TOTALSIZE = "totalsize";
    public static final String FIELD_MD5 = "md5";
    public static final String FIELD_TRANSFERKEY = "transferkey";
    public static final String FIELD_TRANSFERID = "transferid";
    public static final String FIELD_EMAILS = "emails";
    public static final String FIELD_APIKEY = "apikey";
    public static final String FIELD_LOGINTOKEN = "logintoken";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_USERNAME = "username";
    public static final String FIELD_PASSWORD = "password";
    public static final String FIELD_FROM = "from";
    public static final String FIELD_TO = "to";
    public static final String FIELD_SUBJECT = "subject";
    public static final String FIELD_MESSAGE = "message";
    public static final String FIELD_COMPPRESSED = "compressed";
    public static final String FIELD_SOURCE = "source";
    public static final String FIELD_TRANSFER_TRACK_ID = "trackid";
    public static final String FIELD_TRANSFER_FILES_LIMIT = "filesLimit";
    public static final String FIELD_SOURCEDETAILS = "sourcedetails";

    /**
     * Stand-alone marker strings. SOURCE_PHONE and SOURCE_TAB are the two device-type values
     * defined here.
     */
    public static final String REMOTE_EXCEPTION = "remote_exception";
    public static final String BUG_REPORT = "report";
    public static final String SOURCE_PHONE = "AndroidPhone";
    public static final String SOURCE_TAB = "AndroidTab";
    public static final int MAX_TRANSFER_RETRIES = 2;

    /**
     * Error codes grouped by thousands: 1xxx, 2xxx, 3xxx and 4xxx. Within each block the order is
     * not numeric, and NotFound is 1005 even though it sits among the 2xxx codes. Always compare
     * against the constant, never its position.
     */
    public static final int UnknownError = 1001;
    public static final int InvalidParamter = 1002;

    public static final int WrongUsernamePassword = 2001;
    public static final int InvalidOrExpiredLoginToken = 2003;
    public static final int AccountExpired = 2004;
    public static final int AccessDenied = 2008;
    public static final int NotFound = 1005;

    public static final int TransferExpired = 4001;
    public static final int UploadNotComplete = 4003;
    public static final int FileIsDeleted = 4004;

    public static final int UserAccountExistsLoginRequired = 3002;
    public static final int AllFileserversBusy = 3004;
    public static final int Blocked = 3003;
    public static final int FreeLimitReached = 3005;
    public static final int BusinessAccountExistsRegistrationRequired = 3001;
}
