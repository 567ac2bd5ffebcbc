/*
 * Shows the home screen after login. It reads the stored student rows from the local database and
 * lists each one in a spinner. Choosing a student records that student's loginId, both in a field
 * and in a shared preferences file. Tapping a grid tile opens WebViewActivity with a page URL
 * built from that tile's path segment and the chosen loginId. The logout icon clears the stored
 * login and returns to LoginActivity.
 */
package pritevo.cambridge.international.academy.motihari.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import pritevo.cambridge.international.academy.motihari.R;
import pritevo.cambridge.international.academy.motihari.adapter.HomeGridAdapter;
import pritevo.cambridge.international.academy.motihari.constants.AppURL;
import pritevo.cambridge.international.academy.motihari.constants.PreferenceManager;
import pritevo.cambridge.international.academy.motihari.helper.DBHelper;
import pritevo.cambridge.international.academy.motihari.model.LoginModel;

/**
 * This class contains HomeActivity whihc contains spinner for selecting student details and grid view
 * showing student details.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Student rows loaded in onCreate; index i here matches spinner position i because the spinner
     * entries are built from this list in the same order.
     */
    ArrayList<LoginModel> loginModelArrayList;
    Spinner spinner;
    /**
     * Set only by the spinner selection callback and read when building grid URLs, so the URL
     * always carries the most recently selected student.
     */
    String loginId;
    GridView gridView;
    ImageView logoutIcon;

    TextView studentDetailsTextView;
    String extra = "";
    /**
     * Appended after every field, including the last, so an entry ends with a trailing separator.
     */
    static final String COMMA_SEPARATOR = ", ";

    /**
     * This is the onCreate method of the home activity which loads the stored login details from the
     * local database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        DBHelper dbHelper = new DBHelper(this);
        // Must run before initializeViews, which reads this list to fill the spinner.
        loginModelArrayList = dbHelper.getDetails();
        initializeViews();
    }

    /**
     * This initialize all the views inside HomeActivity.
     */
    private void initializeViews(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ArrayList<String> spinnerList = new ArrayList<>();
        // Each row with studentName "Ravi", className "5" and sectionName "A" becomes the entry
        // "Ravi, 5, A, ".
        for (int i = 0; i<loginModelArrayList.size(); i++){
            String s = loginModelArrayList.get(i).studentName+COMMA_SEPARATOR+loginModelArrayList.get(i).className+COMMA_SEPARATOR
            +loginModelArrayList.get(i).sectionName+COMMA_SEPARATOR;
            spinnerList.add(s);
        }
        spinner = findViewById(R.id.home_student_spinner);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, spinnerList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into loginModelArrayList because spinnerList was
                // built from it in the same order.
                loginId = loginModelArrayList.get(position).loginId;

                // Stores the chosen id under key "loginid" in the FOR_FCM file; commit writes
                // synchronously, so the value is on disk before the callback returns.
                SharedPreferences sharedPreferences = getSharedPreferences(AppURL.FOR_FCM,Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("loginid", loginId);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both arrays are indexed by grid position, so they must hold the same number of entries,
        // in the same order, as the tiles HomeGridAdapter shows.
        final String[] urlArray = getResources().getStringArray(R.array.url_array);
        final String[] gridName = getResources().getStringArray(R.array.grid_array);
        //assigning items to the grid
        gridView = findViewById(R.id.home_grid_view);
        gridView.setAdapter(new HomeGridAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent webViewIntent = new Intent(HomeActivity.this, WebViewActivity.class);

                Log.d("HomeActivity", AppURL.HTTP_REQUEST_ACCESS+urlArray[position]+AppURL.HTTP_LOGIN_ID+loginId);
                // For a tile path "attendance" and loginId "42" this yields HTTP_REQUEST_ACCESS +
                // "attendance?LoginId=42".
                webViewIntent.putExtra("URL", AppURL.HTTP_REQUEST_ACCESS+urlArray[position]+AppURL.HTTP_LOGIN_ID+loginId);
                webViewIntent.putExtra("TITLE", gridName[position]);
                startActivity(webViewIntent);
            }
        });

        logoutIcon = findViewById(R.id.toolbar_logout);
        logoutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutIcon.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.icon_click));
                // Clears the login preferences file and the local database, so
                // LoginActivity.isLogin reads false. The last typed user id lives in the separate
                // app file and survives.
                PreferenceManager.clearLogin(HomeActivity.this);
                Intent loginIntent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                // Removes the home screen from the back stack so Back cannot return to it after
                // logout.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
