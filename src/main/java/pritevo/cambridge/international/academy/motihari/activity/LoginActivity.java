/*
 * Signs a user in. If the stored login flag is already set, it jumps straight to HomeActivity.
 * Otherwise it shows the login form, prefilled with the last user id. A valid submit starts
 * LoginParser, whose listener gets success, connection-error or processing-error callbacks. On
 * success it stores the returned student rows, marks the user as logged in, sends the Firebase
 * token with every returned loginId, and then opens HomeActivity.
 */
package pritevo.cambridge.international.academy.motihari.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import pritevo.cambridge.international.academy.motihari.R;
import pritevo.cambridge.international.academy.motihari.constants.AppURL;
import pritevo.cambridge.international.academy.motihari.constants.PreferenceManager;
import pritevo.cambridge.international.academy.motihari.helper.AsyncLoader;
import pritevo.cambridge.international.academy.motihari.helper.DBHelper;
import pritevo.cambridge.international.academy.motihari.model.LoginModel;
import pritevo.cambridge.international.academy.motihari.parser.LoginParser;
import pritevo.cambridge.international.academy.motihari.parser.SendGcmParser;

/**
 * This class does the login for the user.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String LOGIN_ACTIVITY = "LOGIN_ACTIVITY";
    private final int PERMISSION_REQUEST_CODE = 100;
    EditText userIdEditText;
    EditText passwordEditText;
    Button loginButton;
    Button signupButton;
    /**
     * Filled from the Firebase token in sendGCMToServer just before it is sent.
     */
    String registrationId = "";

    /**
     * This is the onCreate method which calls initializeViews() method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips setContentView and the view setup, so nothing of the login layout
        // is built when a session already exists.
        if (PreferenceManager.isLogin(this)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        initializeViews();
    }

    /**
     * This method initializes all the views used in LoginActivity.
     */
    private void initializeViews(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // setStatusBarColor exists only from API 21, which is why the status bar styling is gated
        // on LOLLIPOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        userIdEditText = findViewById(R.id.login_userId);
        passwordEditText = findViewById(R.id.login_password);

        // Read from the app preferences file, which clearLogin does not touch, so the field stays
        // prefilled even after a logout.
        String loginId = PreferenceManager.getLastLoginId(this);
        userIdEditText.setText(loginId);
        // Uses the phone keypad for the user id while the field still accepts any text.
        userIdEditText.setRawInputType(InputType.TYPE_CLASS_PHONE);

        loginButton = findViewById(R.id.login_button);
        signupButton = findViewById(R.id.login_new_user);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network request starts only when both fields are non-empty.
                if (validate()){
                    final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
                    progressDialog.setMessage("Logging in");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    LoginParser loginParser = new LoginParser(LoginActivity.this);
                    loginParser.userLogin(userIdEditText.getText().toString(),passwordEditText.getText().toString());
                    loginParser.setLoginParserListener(new LoginParser.LoginParserListener() {
                        @Override
                        public void loginParserDidReceiveData(ArrayList<LoginModel> dataList) {
                            // Success path order: store the rows, set IS_LOGIN so the next launch
                            // skips this screen, save the typed id for prefill, register the
                            // token, then open home.
                            progressDialog.dismiss();
                            DBHelper dbHelper = new DBHelper(LoginActivity.this);
                            dbHelper.addLoginDetails(dataList);//method to add user details to the database
                            PreferenceManager.saveBooleanForKey(LoginActivity.this, PreferenceManager.IS_LOGIN, true);
                            PreferenceManager.saveLoginId(userIdEditText.getText().toString(), LoginActivity.this);
                            //GCM code
                            ArrayList<String> loginIdList = new ArrayList<String>();
                            // Collects each returned student's loginId so the token is registered
                            // against every student of this user.
                            for (int i=0; i<dataList.size(); i++){
                                loginIdList.add(dataList.get(i).loginId);
                            }
                            //call the gcm function
                            sendGCMToServer(loginIdList);
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void loginParserDidReceivedConnectionError(AsyncLoader.Status status) {
                            // The dialog is dismissed on every callback path, because
                            // setCancelable(false) leaves the user no other way to close it.
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this,"No Internet Connection", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void loginParserDidReceivedProcessingError(String errMsg) {
                            progressDialog.dismiss();
                            // Both fields are wiped on a server-side error, so the user must type
                            // the id and password again.
                            userIdEditText.getText().clear();
                            passwordEditText.getText().clear();
                            Toast.makeText(LoginActivity.this,errMsg,Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

        // Opens the request-access page in the in-app WebView, with no login id attached.
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webViewIntent = new Intent(LoginActivity.this,WebViewActivity.class);
                webViewIntent.putExtra("URL", AppURL.HTTP_NEW_ACCESS);
                webViewIntent.putExtra("TITLE", "Request Access");
                startActivity(webViewIntent);
            }
        });
    }

    /**
     * This method is used to send the GCM id to the server.
     * @param gcmLoginList login ids of all students of the logged in user
     */
    private void sendGCMToServer(ArrayList<String> gcmLoginList){
        // getToken can return null when Firebase has not issued a token yet; the log records only
        // whether a token was present.
        registrationId = FirebaseInstanceId.getInstance().getToken();
        Log.d("","Registration id received: "+(registrationId != null));
        //call the parser from here to compile the url and parse the data
        SendGcmParser sendGcmParser = new SendGcmParser(this);
        sendGcmParser.sendGCMDetails(gcmLoginList,registrationId,"NA");

    }

    /**
     * This method checks whether the userid and password editext view is empty or not.
     * @return true if both fields are filled in
     */
    private boolean validate(){
        // Checks the user id first, so when both fields are empty only the user id field shows an
        // error; it returns true only when neither field is empty.
        boolean isValid = false;
        if (userIdEditText.getText().toString().equals("")){
            userIdEditText.setError("Invalid username");
        }else if (passwordEditText.getText().toString().equals("")){
            passwordEditText.setError("Enter password");
        }else{
            isValid = true;
        }

        return isValid;
    }


}
