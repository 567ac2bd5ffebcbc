/*
 * Builds the login request, hands it to AsyncLoader and turns the JSON reply into LoginModel
 * objects for the listener, which therefore runs on the main thread. A reply whose "code" is not
 * SUCCESS_CODE sends the server's "message" to the processing-error callback. A malformed reply
 * sends the JSONException text there, and a failed connection goes to the connection-error
 * callback. setLoginParserListener must be called before the reply arrives, because every path
 * calls the listener.
 */
package pritevo.cambridge.international.academy.motihari.parser;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import pritevo.cambridge.international.academy.motihari.constants.AppURL;
import pritevo.cambridge.international.academy.motihari.helper.AsyncLoader;
import pritevo.cambridge.international.academy.motihari.model.LoginModel;

/**
 * This class sends the login details to the server and parses the students of the user from its answer.
 */
public class LoginParser {
    private LoginParserListener loginParserListener;

    public interface LoginParserListener {
        void loginParserDidReceiveData(ArrayList<LoginModel> dataList);

        void loginParserDidReceivedConnectionError(AsyncLoader.Status status);

        void loginParserDidReceivedProcessingError(String errMsg);
    }

    public LoginParser(Context context) {
    }

    public void setLoginParserListener(LoginParserListener loginParserListener) {
        this.loginParserListener = loginParserListener;
    }

    /**
     * This method asks the server to log in the user; the listener gets the answer.
     */
    public void userLogin(String userId, String password) {
        // Only the user id and the password are passed through Uri.encode, so characters such as &
        // or = in them cannot split the query: a password "a&b" is sent as "a%26b".
        String url = AppURL.HTTP_LOGIN + "SID=" + AppURL.SID_LOGIN + "&InstId=" + AppURL.INST_Id
                + "&UserId=" + Uri.encode(userId) + "&Password=" + Uri.encode(password);
        AsyncLoader.load(url, new AsyncLoader.AsyncLoaderListener() {
            @Override
            public void asyncLoaderDidReceiveData(String data) {
                try {
                    JSONObject response = new JSONObject(data);
                    // A reply without "code", or a refusal without "message", makes getString
                    // throw, and that case ends in the catch below.
                    if (!AppURL.SUCCESS_CODE.equals(response.getString("code"))) {
                        loginParserListener.loginParserDidReceivedProcessingError(response.getString("message"));
                        return;
                    }
                    // Every student key is required: one missing key throws and discards the whole
                    // list, not just that student. An empty "data" array yields an empty list,
                    // which is still reported as success.
                    JSONArray students = response.getJSONArray("data");
                    ArrayList<LoginModel> dataList = new ArrayList<>();
                    for (int i = 0; i < students.length(); i++) {
                        JSONObject student = students.getJSONObject(i);
                        LoginModel loginModel = new LoginModel();
                        loginModel.loginId = student.getString("loginId");
                        loginModel.studentId = student.getString("studentId");
                        loginModel.studentName = student.getString("studentName");
                        loginModel.className = student.getString("className");
                        loginModel.sectionName = student.getString("sectionName");
                        loginModel.institutionName = student.getString("institutionName");
                        dataList.add(loginModel);
                    }
                    loginParserListener.loginParserDidReceiveData(dataList);
                } catch (JSONException e) {
                    loginParserListener.loginParserDidReceivedProcessingError(e.getMessage());
                }
            }

            @Override
            public void asyncLoaderDidReceiveError(AsyncLoader.Status status) {
                loginParserListener.loginParserDidReceivedConnectionError(status);
            }
        });
    }
}
