package pritevo.cambridge.international.academy.motihari.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import pritevo.cambridge.international.academy.motihari.R;
import pritevo.cambridge.international.academy.motihari.constants.AppURL;
import pritevo.cambridge.international.academy.motihari.constants.PreferenceManager;
import pritevo.cambridge.international.academy.motihari.helper.DBHelper;
import pritevo.cambridge.international.academy.motihari.model.LoginModel;
import server.SchoolServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static SchoolServer server;
    private LoginActivity activity;

    static {
        // the app asks the school server over https; the stand-in on this machine speaks plain http
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            // Returning null from the factory for any other protocol keeps the JVM's default
            // handler. The factory can be set only once per JVM, which is why this happens in a
            // static block.
            @Override
            protected URLConnection openConnection(URL url) throws java.io.IOException {
                return new URL("http", "127.0.0.1", server.getPort(), url.getFile()).openConnection();
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port; getPort reports the port actually bound.
        server = new SchoolServer(0, "stubs/users.txt");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the app's background work, running what it hands to the main thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so the loop fails with "timed out" after 500
        // sleeps of 20 ms, about 10 seconds. Idling after each sleep runs the callbacks that
        // AsyncLoader posted to the main looper, which Robolectric runs only when the looper is
        // idled.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void login(String userId, String password) {
        // Creates a fresh activity, fills both fields and presses the button; any reply comes
        // later, so callers wait with waitFor.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_userId)).setText(userId);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    private String field(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsLastUserIdOrGoesHomeWhenLoggedIn() {
        // With only a saved login id, the activity should prefill the user id and start nothing;
        // once IS_LOGIN is true, the next launch should forward to HomeActivity and finish.
        PreferenceManager.saveLoginId("9876543210", RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("9876543210", field(R.id.login_userId));
        assertNull(shadowOf(activity).getNextStartedActivity());

        PreferenceManager.saveBooleanForKey(activity, PreferenceManager.IS_LOGIN, true);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodLoginStoresChildrenRegistersTokenAndOpensHome() throws Exception {
        login("9876543210", "secret");
        // Uses peek rather than get, so the started intent is still there for the assertion on the
        // next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // These checks expect the server's data for this user to hold two students, L1001 first,
        // and expect getDetails to keep the order of the reply.
        ArrayList<LoginModel> children = new DBHelper(activity).getDetails();
        assertEquals(2, children.size());
        assertEquals("L1001", children.get(0).loginId);
        assertEquals("Ravi Kumar", children.get(1).studentName);
        assertTrue(PreferenceManager.isLogin(activity));
        assertEquals("9876543210", PreferenceManager.getLastLoginId(activity));
        // In the test build getToken returns the same value on every call during the run, so it
        // can be compared with what the app sent.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Token registration is a separate request that may still be running after Home opens, so
        // there is a second wait until the server holds tokens for both login ids.
        waitFor(() -> server.tokens.size() == 2);
        assertEquals(token, server.tokens.get("L1001"));
        assertEquals(token, server.tokens.get("L1002"));
    }

    @Test
    public void refusedLoginShowsServerMessageAndClearsFields() throws Exception {
        login("9876543210", "wrong");
        // The toast shows the refusal "message" from the server, which arrives through
        // LoginParser's processing-error path.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid user id or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", field(R.id.login_userId));
        assertEquals("", field(R.id.login_password));
        assertFalse(PreferenceManager.isLogin(activity));
    }

    @Test
    public void unreachableServerShowsNoInternetConnection() throws Exception {
        // With the server stopped, the connection fails, so AsyncLoader reports CONNECTION_ERROR;
        // the toast is expected and no screen should open.
        server.stop();
        login("9876543210", "secret");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsItsErrorAndSendsNothing() {
        login("", "secret");
        assertEquals("Invalid username", ((EditText) activity.findViewById(R.id.login_userId)).getError());
        ((EditText) activity.findViewById(R.id.login_userId)).setText("9876543210");
        ((EditText) activity.findViewById(R.id.login_password)).setText("");
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("Enter password", ((EditText) activity.findViewById(R.id.login_password)).getError());
        // Each empty field should only set its error, and the test takes the absence of any dialog
        // to mean that no login request began.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newUserOpensRequestAccessPage() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new-user link should open WebViewActivity directly with HTTP_NEW_ACCESS, without
        // contacting the server.
        activity.findViewById(R.id.login_new_user).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppURL.HTTP_NEW_ACCESS, intent.getStringExtra("URL"));
        assertEquals("Request Access", intent.getStringExtra("TITLE"));
    }
}
