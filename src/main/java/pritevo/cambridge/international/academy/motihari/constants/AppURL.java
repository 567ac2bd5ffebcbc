/*
 * Holds the server URL bases, the page path segments and the fixed service codes shared by the
 * login, web view and push registration code.
 */
package pritevo.cambridge.international.academy.motihari.constants;

/**
 * This contains the internal constant which are used all around in the whole application.
 */
public class AppURL {
    public static final String HTTP_LOGIN = "https://app.schoolportal.example/MobileApp/User/Service?";
    /**
     * Starts with "?", so it is meant to follow a path segment, as in HTTP_REQUEST_ACCESS +
     * "homework" + "?LoginId=7".
     */
    public static final String HTTP_LOGIN_ID = "?LoginId=";
    public static final String HTTP_REQUEST_ACCESS = "https://app.schoolportal.example/mw/user/";
    public static final String HTTP_NEW_ACCESS = "https://app.schoolportal.example/mw/user/requestaccess?";

    /**
     * The path segments appended to HTTP_REQUEST_ACCESS to name individual pages.
     */
    public static final String REQUEST_ATTENDANCE = "attendance";
    public static final String REQUEST_EXAM_MARKS = "exammarks";
    public static final String REQUEST_ANNUAL_CALENDAR = "annualcalendar";
    public static final String REQUEST_BUS_LOCATION = "buslocation";
    public static final String REQUEST_COMMENTS = "comments";
    public static final String REQUEST_HOMEWORK = "homework";
    public static final String REQUEST_PROFILE = "profile";
    public static final String REQUEST_WRITE_TO_SCHOOL = "writetoschool";
    public static final String REQUEST_NOTICE_BOARDS = "noticeboard";
    public static final String REQUEST_FEES_DETAILS = "feesdetails";
    public static final String REQUEST_SETTING = "settings";
    public static final String REQUEST_ANNOUNCEMENT = "announcement";
    public static final String INST_Id = "1289";
    public static final String SUCCESS_CODE = "100";
    public static final String FAILURE_CODE = "102";
    public static final String SID_LOGIN = "1";
    public static final String SID_GCM = "16";
    /**
     * Used as a SharedPreferences file name, not a URL; HomeActivity stores the selected loginId
     * in it under "loginid".
     */
    public static final String FOR_FCM ="FCM_STUD_LOGIN";
}
