/*
 * Runs one blocking GET per call on a new thread and delivers the result through a Handler on the
 * main looper, so listener callbacks can touch views. On success the whole body arrives as text.
 * If opening or reading the stream throws IOException, the listener gets CONNECTION_ERROR instead.
 * Callers such as the parsers only supply the URL and a listener, and share no state.
 */
package pritevo.cambridge.international.academy.motihari.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * This class fetches a url off the main thread and hands the response back on the main thread.
 */
public class AsyncLoader {
    private static final String ASYNC_LOADER = "ASYNC_LOADER";

    public enum Status { CONNECTION_ERROR }

    public interface AsyncLoaderListener {
        void asyncLoaderDidReceiveData(String data);

        void asyncLoaderDidReceiveError(Status status);
    }

    /**
     * This method loads the url and tells the listener of the response or of the failed connection.
     */
    public static void load(final String url, final AsyncLoaderListener listener) {
        // The Handler is created on the calling thread but bound to the main looper, so results
        // reach the main thread whichever thread calls load.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder data = new StringBuilder();
                boolean received = false;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        // Each line gets '\n' appended, so the text always ends in a newline, and
                        // a reply read as "a\r\nb" becomes "a\nb\n".
                        data.append(line).append('\n');
                    }
                    // Set only after the stream has been read to its end, so a failure partway
                    // through reports an error and never partial data.
                    received = true;
                } catch (IOException e) {
                    Log.d(ASYNC_LOADER, "Connection failed: " + e);
                }
                // The inner Runnable can capture only effectively final locals, and received is
                // reassigned inside the try, so it is copied here.
                final boolean success = received;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.asyncLoaderDidReceiveData(data.toString());
                        } else {
                            listener.asyncLoaderDidReceiveError(Status.CONNECTION_ERROR);
                        }
                    }
                });
            }
        }).start();
    }
}
