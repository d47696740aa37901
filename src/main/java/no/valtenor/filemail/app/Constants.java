/*
 * Collects the app's fixed values as static fields: a log tag, a version string, web addresses,
 * storage names, the parts of a custom link, integer request codes, intent extra keys and tab
 * names. Most members are compile-time constants. The exception is LOGGED_TABS, a map that the
 * static initializer fills once when the class loads.
 */
package no.valtenor.filemail.app;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    public final static String LOG_TAG = "FILE_MAIL";

    public final static String VERSION = "1.01";

    public final static String ABOUT_URL = "http://www.transfer-site.example/link.ashx?id=1076";
    public final static String MY_PROFILE_URL = "https://www.transfer-site.example/myprofile";

    /**
     * The media subdirectory name and the image name are the same string, so both read "FileMail".
     */
    public final static String MEDIASUBDIRECTORY = "FileMail";
    public final static String MEDIAIMGNAME = "FileMail";

    public static final String PREFS_LAST_UPDATE_TIME = "prefs_last_update_time";

    public final static String FILEMAIL_SCHEME = "filemail";
    public final static String FILEMAIL_AUTHORITY = "transfer-site.example";
    public final static String FILEMAIL_LINK_NEW_TRANSFER = "newtransfer";
    public final static String QUERY_PARAM_SKIP_CHECK = "skipcheck";

    /**
     * These request codes sit in the 1000 range and are all distinct, so a handler can tell them
     * apart by value alone. The values 1002 and 1007 are not assigned.
     */
    public static final int REQUEST_NEW_ATTACHMENT = 1000;
    public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_LOGOUT = 1004;
    public static final int REQUEST_SEND = 1003;
    public static final int REQUEST_FORWARD = 1005;
    public static final int REQUEST_REMOVE_ALL_ATTACHMENTS = 1006;
    public static final int REQUEST_CANCEL_FORWARD = 1008;
    public static final int REQUEST_SENT_SAVE_ALL_ATTACHMENTS = 1009;
    public static final int REQUEST_RECEIVED_SAVE_ALL_ATTACHMENTS = 1010;
    public static final int REQUEST_OPEN_ATTACHMENT = 1011;
    public static final int REQUEST_SAVE_ATTACHMENT = 1012;
    public static final int REQUEST_SHARE = 1013;
    public static final int REQUEST_SETTINGS = 1014;

    /**
     * This second block starts at 10000 and runs to 10011, so none of its values can clash with
     * the 1000-range codes above.
     */
    public static final int INTENT_REQUEST_ATTACHMENT_FILEPICKER = 10000;
    /**
     * The gallery pick has two codes, one for before KitKat and one for KitKat and later, so the
     * result can be handled per path.
     */
    public static final int INTENT_REQUEST_ATTACHMENT_GALLERY_PREKITKAT = 10001;
    public static final int INTENT_REQUEST_ATTACHMENT_GALLERY_KITKATPLUS = 10002;
    public static final int INTENT_REQUEST_ATTACHMENT_PHOTO = 10003;
    public static final int INTENT_REQUEST_ATTACHMENT_AUDIO = 10004;
    public static final int INTENT_REQUEST_ATTACHMENT_VIDEO = 10005;
    public static final int INTENT_FILE_NOT_FOUND = 10006;
    public static final int INTENT_FILE_CHANGED = 10007;
    public static final int INTENT_API_EXCEPTION = 10008;
    public static final int INTENT_API_EXCEPTION_RETRY = 10009;
    public static final int INTENT_EDIT_ATTACHMENT_LIST = 10010;
    public static final int INTENT_REGISTER = 10011;

    // Extras
    public final static String EXTRA_ATTACHED_FILES = "extra_attached_files";
    public final static String EXTRA_DOWNLOAD_ALL = "extra_download_all";
    public final static String EXTRA_TO_EMAILS = "extra_to_emails";
    public final static String EXTRA_LOGOUT_REQUESTED = "extra_logout_requested";
    public final static String EXTRA_TRANSFER_TRACK_ID = "extra_transfer_track_id";
    public final static String EXTRA_TRANSFER_KEY = "extra_transfer_key";
    public final static String EXTRA_TRANSFER_ID = "extra_transfer_id";
    public final static String EXTRA_TRANSFER_ID_REMOTE = "extra_transfer_id_remote";
    public final static String EXTRA_TRANSFER_FILE_ID = "extra_transfer_file_id";
    public final static String EXTRA_TRANSFER_FILE = "extra_transfer_file";
    public final static String EXTRA_TRANSFER_AUTO_DOWNLOAD = "extra_transfer_auto_download";
    public final static String EXTRA_TYPE = "extra_type";
    public final static String EXTRA_OPEN_AFTER_DOWNLOAD = "extra_open_after_download";
    /**
     * Unlike the other keys, this value is the uppercase constant name. Any lookup must use this
     * constant rather than a lowercase literal.
     */
    public final static String EXTRA_HANDLE_OPTIONS_IN_FRAGMENT = "EXTRA_HANDLE_OPTIONS_IN_FRAGMENT";
    public final static String EXTRA_STORE_IMAGES_TO_PICTURES = "extra_store_images_to_pictures";
    public final static String EXTRA_MODE = "extra_mode";
    public final static String EXTRA_REASON = "extra_reason";
    public final static String EXTRA_LOGIN = "extra_login";
    public final static String EXTRA_PASSWORD = "extra_password";
    public final static String EXTRA_DEVICE_TYPE = "extra_device_type";

    // Tabs
    public static final String RECEIVED_TAB = "received";
    public static final String NEW_MESSAGE_TAB = "new_message";
    public static final String SENT_TAB = "sent";

    // Tab management
    public final static Map<String, Integer> LOGGED_TABS = new HashMap<>();
    static {
        // The numbers run 0 to 2, with sent at 0, received at 1 and new message at 2. Iterating a
        // HashMap does not follow this numeric order, so read each position by its key.
        LOGGED_TABS.put(NEW_MESSAGE_TAB, 2);
        LOGGED_TABS.put(RECEIVED_TAB, 1);
        LOGGED_TABS.put(SENT_TAB, 0);
    }
}
