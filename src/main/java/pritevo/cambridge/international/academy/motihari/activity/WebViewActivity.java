/*
 * Activity with no fields of its own: everything it shows comes from the starting intent, which is
 * read once in onCreate. The layout is set first, so that findViewById can find web_view.
 */
package pritevo.cambridge.international.academy.motihari.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pritevo.cambridge.international.academy.motihari.R;

/**
 * This class shows the page of the "URL" extra under the "TITLE" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra("TITLE"));
        WebView webView = findViewById(R.id.web_view);
        // Setting a WebViewClient keeps links that the user follows inside this WebView instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
