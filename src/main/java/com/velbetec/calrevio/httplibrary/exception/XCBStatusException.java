package com.velbetec.calrevio.httplibrary.exception;

/**
 * Exception carrying an XCB status code.
 */
public class XCBStatusException extends ShowErrorMessageException
{
    private static final long serialVersionUID = -2055801545795456011L;

    private final long        m_lErrorCode;

    /**
     * The code is appended after a space, e.g. ("Print failed", 850) gives "Print failed 850".
     * getStatusCode returns the code unchanged.
     */
    public XCBStatusException(String message, long lCode)
    {
        super(message + " " + lCode);
        m_lErrorCode = lCode;
    }

    public long getStatusCode()
    {
        return m_lErrorCode;
    }

    /**
     * Codes are not listed in value order, so check for an existing value before adding one. Two
     * names with the same value cannot be told apart by getStatusCode.
     */
    public static final long ERROR_NOT_SUPPORTED = 50;

    public static final long ERR_INCORRECT_DOC_TYPE = 850;
    public static final long ERR_FETCH_FILE_UNKNOWN_PROTOCOL = 854;

    /**
     * An exception carrying 0 is still shown to the user as status 0.
     */
    public static final long NO_ERROR = 0;

    public static final long ERR_ACCESS_DENIED = 5;

    public static final long ERR_FILE_NOT_FOUND = 2;

    public static final long ERR_CANNOT_RECOGNIZE_DOCUMENT = 851;

    public static final long ERR_PRINTER_TIMEOUT_EXPIRED = 858;

    public static final long ERR_NO_PRINT_INFO_FOR_DOCUMENT = 857;

    public static final long ERR_JOB_IN_PROGRESS = 129;

    public static final long ERR_FETCH_FILE_FILE_NOT_FOUND = 855;

    //
    // --- errors from the server
    //
    public static final long ERR_SERVER_FILE_NOT_FOUND = 801;

    public static final long ERR_SERVER_DIRECTORY_NOT_FOUND = 802;

    public static final long ERR_SERVER_ERROR_IN_REQUEST = 803;

    public static final long ERR_SERVER_PRINTER_NOT_FOUND = 804;

    public static final long ERR_SERVER_WRONG_FILE_NAME = 805;

    public static final long ERR_SERVER_WRONG_PRINTER_NAME = 806;

    public static final long ERR_SERVER_REGISTRY_KEY_NOT_SET = 807;

    public static final long ERR_SERVER_FILE_LOCKED = 808;

    public static final long ERR_SERVER_FILEISEMPTY = 809;

    // The parameter combination is wrong. You have to check the parameter list
    public static final long ERR_INVALID_PARAMETER_COMBINATION = 876;

    // XCB verb is not supported
    public static final long ERR_VERB_NOTSUPPORTED = 879;

    // Unspecific error; the function is handled externally
    public static final long ERR_PRINTFUNC_HANDLED_EXTERNALLY = 877;

    // Params were parsed successfully but the verbs are invalid (=printer doesn't support any verb)
    public static final long ERR_INVALID_VERB_PARAMETERS = 875;

    // Error happened parsing the message text
    public static final long ERR_PARSING_REQ_TEXT = 874;

    // Header of ISO message was invalid or the contents don't match the header
    public static final long ERR_PARSING_REQ_HEADER = 873;

    // There's not enough data in the message
    public static final long ERR_REQ_HEADER_NOTCOMPLETE = 872;

    // Invalid hotspot code
    public static final long ERR_INVALID_HOTSPOTCODE = 871;

    public static final long ERR_PROGRAM_VERSION = 870;

    public static final long ERR_FAXSEND_WRONGFAXNUMBER = 866;

    public static final long ERR_FAXSEND_EXCEPTIONININIT = 867;

    public static final long ERR_FAXSEND_NOTALLOWED = 868;

    public static final long ERR_FAXSEND_ILLEGALNUMBER = 869;

    public static final long ERR_CREATING_PROCESS = 852;

    public static final long ERR_READING_REGISTRY = 853;

    public static final long ERR_EMPTYEVENTNAME = 861;

    public static final long ERR_MULTIUSERDATA_USERSUNDEFINED = 863;

    public static final long ERR_MULTIUSERDATA_NOT_INITIALISED = 862;

    public static final long ERR_CONFIG_ENTRY_NOT_FOUND = 856;

    public static final long ERR_CONFREQ_HANDLED_EXTERNALLY = 878;

    // Previous file has not been deleted
    public static final long ERR_PREV_UNFINISHED = 880;

    // Cannot read the response after a process is started
    public static final long ERR_CANTREADSTARTPROCESSRESPONSE = 860;

    // No configuration param exists which contains the default printer to be used
    public static final long ERR_CONF_NO_DEFAULT_PRINTER_SPECIFIED = 865;

    // Stop waiting for the response of the StartProcess call
    public static final long ERR_STARTPROCESS_RESPONSE_TIMEOUT_EXPIRED = 859;

    // An attempt to start a feature that is not allowed was made
    public static final long ERR_FEAT_NOT_ALLOWED = 881;

    public static final long ERR_NOFREECONTEXT_AVAILABLE = 864;

    /**
     * These codes lie outside the 8xx block used by most entries here.
     */
    public static final long ERR_SHARE_SENDMESSFAILED = 1627;

    // License is exceeded
    public static final long ERR_LICENSE_QUOTA_EXCEEDED = 1395;

    // Not enough space left in use account
    public static final long ERR_DISK_QUOTA_EXCEEDED = 1295;

    public static final long ERR_CTX_LICENCSE_EXPIRED = 7056;

    /**
     * Mail sending codes occupy 889 to 894.
     */
    public static final long ERR_SENDMAIL_SOCKET = 889;

    public static final long ERR_SENDMAIL_ARGUMENT = 890;

    public static final long ERR_SENDMAIL_SERVERCONNECTION = 891;

    public static final long ERR_SENDMAIL_SENDMESSFAILED = 892;

    public static final long ERR_SENDMAIL_SENDMESSFAILED_UNKNOWN = 893;

    public static final long ERR_SENDMAIL_SENDMESSFAILED_NONLOCALMAIL = 894;

    public static final long ERR_URL_NOT_FOUND = 12007;

    public static final long ERR_PROJECT_NOT_FOUND = 4312;
}
