/*
 * Keeps one local SQLite table of student login rows: addLoginDetails appends rows, getDetails
 * reads them back and deleteAll empties the table. Each method opens its own database handle and
 * closes it before returning, so no connection is held between calls. The COLUMNS array fixes both
 * the table layout and the column order. The ContentValues loop and the cursor indexes in
 * getDetails both depend on that order, so reordering COLUMNS requires changing both.
 */
package pritevo.cambridge.international.academy.motihari.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;

import pritevo.cambridge.international.academy.motihari.constants.Configuration;
import pritevo.cambridge.international.academy.motihari.model.LoginModel;

import static pritevo.cambridge.international.academy.motihari.constants.PreferenceManager.*;

/**
 * This class stores the login details of all students of the logged in user in the local database.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String TABLE_LOGIN = "login_details";
    private static final String[] COLUMNS = {LOGIN_ID, STUDENT_ID, STUDENT_NAME, STUDENT_CLASS, STUDENT_SECTION, STUDENT_INSTITUTION};

    public DBHelper(Context context) {
        super(context, Configuration.DATABASE_NAME, null, Configuration.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // TextUtils.join puts " TEXT, " between the names and the trailing " TEXT" closes the last
        // one, giving "(c1 TEXT, c2 TEXT, ..., c6 TEXT)" for the six COLUMNS.
        db.execSQL("CREATE TABLE " + TABLE_LOGIN + " (" + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * This method adds the details of each student to the database.
     */
    public void addLoginDetails(ArrayList<LoginModel> dataList) {
        SQLiteDatabase db = getWritableDatabase();
        for (LoginModel loginModel : dataList) {
            // These values must stay in COLUMNS order, because the loop below pairs them by index;
            // a null field is stored as SQL NULL.
            String[] values = {loginModel.loginId, loginModel.studentId, loginModel.studentName,
                    loginModel.className, loginModel.sectionName, loginModel.institutionName};
            ContentValues contentValues = new ContentValues();
            for (int i = 0; i < COLUMNS.length; i++) {
                contentValues.put(COLUMNS[i], values[i]);
            }
            // The table has no key, so rows are only ever added: storing the same list twice gives
            // duplicate rows.
            db.insert(TABLE_LOGIN, null, contentValues);
        }
        db.close();
    }

    /**
     * This method returns the details of all stored students, in the order they were stored.
     */
    public ArrayList<LoginModel> getDetails() {
        ArrayList<LoginModel> dataList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by SQLite's implicit rowid returns rows in insertion order, because rows are
        // only appended; the getString indexes 0 to 5 follow COLUMNS.
        Cursor cursor = db.query(TABLE_LOGIN, COLUMNS, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            LoginModel loginModel = new LoginModel();
            loginModel.loginId = cursor.getString(0);
            loginModel.studentId = cursor.getString(1);
            loginModel.studentName = cursor.getString(2);
            loginModel.className = cursor.getString(3);
            loginModel.sectionName = cursor.getString(4);
            loginModel.institutionName = cursor.getString(5);
            dataList.add(loginModel);
        }
        cursor.close();
        db.close();
        return dataList;
    }

    /**
     * This method removes the details of all students.
     */
    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where-clause deletes every row but keeps the table itself.
        db.delete(TABLE_LOGIN, null, null);
        db.close();
    }
}
