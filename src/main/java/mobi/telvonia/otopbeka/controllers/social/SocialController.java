/*
 * Shows the social page from the app config in a WebView, with a progress bar on top until the
 * page finishes loading. When no link is configured, the router pops back to its root instead.
 */
package mobi.telvonia.otopbeka.controllers.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;

@ContentView(layoutId = 0, fragmentName = "Socjal")
public class SocialController extends ThemedController {
    @BindView(R.id.social_web_view)
    protected WebView webView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);

        progressBar.bringToFront();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The field is checked because the callback can fire after the bound views have
                // been cleared.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        String url = ThisApplication.getSettings().getAppConfig().getFacebook();
        if (url == null || url.isEmpty()) {
            getRouter().popToRoot();
            return;
        }

        if (!(url.startsWith("http://")) && !(url.startsWith("https://"))) {
            url = "http://" + url;
        }

        // If the result is still not a valid URL, nothing is loaded and the progress bar stays
        // visible.
        if (URLUtil.isValidUrl(url)) webView.loadUrl(url);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_social_web, container, false);
    }
}
