/*
 * Robolectric tests of the home screen, starting as if a login had already succeeded. Before each
 * test two students are stored through DBHelper and IS_LOGIN is set, and only then is HomeActivity
 * created. One test checks the spinner labels, that picking a student saves its login id, and that
 * a grid tile opens WebViewActivity with that id in the URL. The other checks that logout clears
 * the login flag and the table and goes back to LoginActivity.
 */
package pritevo.cambridge.international.academy.motihari.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import pritevo.cambridge.international.academy.motihari.R;
import pritevo.cambridge.international.academy.motihari.constants.AppURL;
import pritevo.cambridge.international.academy.motihari.constants.PreferenceManager;
import pritevo.cambridge.international.academy.motihari.helper.DBHelper;
import pritevo.cambridge.international.academy.motihari.model.LoginModel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    /**
     * Only the fields that the spinner and the URLs use are set; studentId and institutionName
     * stay null and are stored as NULL.
     */
    private static LoginModel child(String loginId, String name, String className, String section) {
        LoginModel loginModel = new LoginModel();
        loginModel.loginId = loginId;
        loginModel.studentName = name;
        loginModel.className = className;
        loginModel.sectionName = section;
        return loginModel;
    }

    @Before
    public void storeTwoChildren() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<LoginModel> children = new ArrayList<>();
        children.add(child("L1001", "Asha Kumari", "V", "A"));
        children.add(child("L1002", "Ravi Kumar", "II", "B"));
        // The order matters: the rows and IS_LOGIN must be in place before setup runs, because the
        // spinner assertions read what the activity loaded while starting.
        new DBHelper(context).addLoginDetails(children);
        PreferenceManager.saveBooleanForKey(context, PreferenceManager.IS_LOGIN, true);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void spinnerListsChildrenAndTileOpensPageOfPickedChild() {
        Spinner spinner = activity.findViewById(R.id.home_student_spinner);
        assertEquals("Asha Kumari, V, A, ", spinner.getItemAtPosition(0));
        assertEquals("Ravi Kumar, II, B, ", spinner.getItemAtPosition(1));
        spinner.setSelection(1);
        // The selection callback can arrive as a message posted to the main looper, so the looper
        // is idled before the saved login id is read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("L1002", activity.getSharedPreferences(AppURL.FOR_FCM, Context.MODE_PRIVATE).getString("loginid", null));

        GridView gridView = activity.findViewById(R.id.home_grid_view);
        // Twelve is the expected number of grid_array entries; position 2 is expected to be the
        // annual calendar tile.
        assertEquals(12, gridView.getAdapter().getCount());
        // Calls the grid's item-click listener directly for the third tile; id 2 equals position 2
        // because getItemId returns the position.
        gridView.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // L1002 is the second student's login id, so a match shows the tile uses the student
        // picked in the spinner, not the first one.
        String url = AppURL.HTTP_REQUEST_ACCESS + AppURL.REQUEST_ANNUAL_CALENDAR + AppURL.HTTP_LOGIN_ID + "L1002";
        assertEquals(url, intent.getStringExtra("URL"));
        assertEquals("Annual Calendar", intent.getStringExtra("TITLE"));

        // Starting WebViewActivity with the captured intent checks the receiving side: the title
        // should reach the support action bar, and the URL should be the last one the shadow
        // WebView recorded.
        WebViewActivity webViewActivity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Annual Calendar", webViewActivity.getSupportActionBar().getTitle());
        assertEquals(url, shadowOf((WebView) webViewActivity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsLoginAndDatabaseAndOpensLogin() {
        activity.findViewById(R.id.toolbar_logout).performClick();
        assertFalse(PreferenceManager.isLogin(activity));
        // A new DBHelper opens the same database, so an empty list shows the rows were deleted.
        assertTrue(new DBHelper(activity).getDetails().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows the home screen called finish after starting LoginActivity.
        assertTrue(activity.isFinishing());
    }
}
