package pritevo.cambridge.international.academy.motihari.constants;

import android.content.Context;
import android.content.SharedPreferences;

import pritevo.cambridge.international.academy.motihari.helper.DBHelper;
import pritevo.cambridge.international.academy.motihari.model.LoginModel;

/**
 * This class is the preferenece manager. It contains various methods which
 * saves and get key value data from the shared Preferences.
 * 
 * 
 */
public class PreferenceManager {

	private static final String SHARED_PREFERENCES_LOGIN_FILE = "PriteVoLoginPref";
	private static final String SHARED_PREFERENCES_APP_FILE = "PriteVoAppPref";
	public static final String IS_LOGIN = "is_login";
	public static final String LOGIN_ID = "login_id";
	public static final String STUDENT_ID = "student_id";
	public static final  String STUDENT_NAME ="student_name";
	public static final String STUDENT_CLASS = "class_name";
	public static final String STUDENT_SECTION = "section_name";
	public static final String STUDENT_INSTITUTION = "institution_name";
	/**
	 * This is used for saving the any key which when passed returns a string data.
	 */
	public static void saveStringForKey(Context mContext, String key, String data){
		SharedPreferences mPrefs = mContext.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit   = mPrefs.edit();
		edit.putString(key, data);
		edit.apply();
	}

	/**
	 * This is used for getting the data for the  key mentioned.
	 */
	public static String getStringForKey(Context mContext, String key,String defaultData){
		SharedPreferences mPrefs = mContext.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, Context.MODE_PRIVATE);
		return  mPrefs.getString(key, defaultData);
	}

	/**
	 * This is used to save any key which when passed, returns a boolean data.
	 */
	public static void saveBooleanForKey(Context mContext, String key, boolean data){
		SharedPreferences mPrefs = mContext.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit   = mPrefs.edit();
		edit.putBoolean(key, data);
		edit.apply();
	}

	/**
	 * This is used for getting the data for the  key mentioned.
	 */
	public static boolean getBooleanForKey(Context mContext,String key,boolean defaultData){
		SharedPreferences mPrefs = mContext.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, Context.MODE_PRIVATE);
		return  mPrefs.getBoolean(key, defaultData);
	}

	/**
	 * This is used to return the  login_id of the logged in user.
	 */
	public static String getLoginId(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE,Context.MODE_PRIVATE);
		return sp.getString(LOGIN_ID,"");
	}

	/**
	 * This is used to check whether the user is login or not.
	 */
	public static boolean isLogin(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE,Context.MODE_PRIVATE);
		return sp.getBoolean(IS_LOGIN,false);
	}

	/**
	 * This is used for getting the last username entered for login.
	 */
	public static String getLastLoginId(Context mContext){
		SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFERENCES_APP_FILE,Context.MODE_PRIVATE);
		return sp.getString(LOGIN_ID,"");
	}

	/**
	 * This is used to save the logged in user details like loginId, student id and name, class, section
	 * and institution.
	 */
	public static void saveLogin(LoginModel loginDetails, Context mContext){
		SharedPreferences mPrefs = mContext.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit   = mPrefs.edit();
		edit.putBoolean(IS_LOGIN, true);
		edit.putString(LOGIN_ID,loginDetails.loginId);
		edit.putString(STUDENT_ID, loginDetails.studentId);
		edit.putString(STUDENT_NAME,loginDetails.studentName);
		edit.putString(STUDENT_CLASS,loginDetails.className);
		edit.putString(STUDENT_SECTION,loginDetails.sectionName);
		edit.putString(STUDENT_INSTITUTION,loginDetails.institutionName);
		edit.apply();
	}

	/**
	 * This is used to save the username which is enterred for the login method.
	 */
	public static void saveLoginId(String loginId, Context mContext){
		SharedPreferences mPrefs = mContext.getSharedPreferences(SHARED_PREFERENCES_APP_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit   = mPrefs.edit();
		edit.putString(LOGIN_ID, loginId);
		edit.apply();
	}

	/**
	 * This is used to remove all the details stored in this shared prefrence file and clear all the data
	 * stored in the local sqlite database when logout, i.e., removing all the user data.
	 */
	public static void clearLogin(Context mContext){
		SharedPreferences mPrefs = mContext.getSharedPreferences(SHARED_PREFERENCES_LOGIN_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit   = mPrefs.edit();
		edit.clear();
		edit.apply();
		DBHelper dbHelper = new DBHelper(mContext);
		dbHelper.deleteAll();
	}
}
