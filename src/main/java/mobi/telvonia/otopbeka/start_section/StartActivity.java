/*
 * Startup screen that logs the device in, loads the app configuration, languages and tags through
 * StartDataLoader, lets the user pick a language, and then opens the help or main screen. onCreate
 * reads action ids from the launch extras and applies stored branding. It also fetches the
 * advertising ID in the background and, when a network is available, starts login and config
 * loading; without a network it shows a retry snackbar and continues offline if a stored
 * configuration has modules. The loader calls back through StartView to redraw branding, offer a
 * language and finish startup, which loads fonts off the main thread, forwards the action ids and
 * closes this screen.
 */
package mobi.telvonia.otopbeka.start_section;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.HelpActivity;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.qblib.base.BaseActivity;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.CaseInsensitiveKey;
import mobi.telvonia.otopbeka.ui.AuthHelper;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.views.LanguageView;
import mobi.telvonia.otopbeka.views.StartBackground;

@ContentView(layoutId = R.layout.fragment_start)
public class StartActivity extends BaseActivity implements StartView {

    @BindView(R.id.content)
    protected View content;
    @BindView(R.id.start_language)
    protected LanguageView languageView;
    @BindView(R.id.start_progress)
    protected ProgressBar progressBar;

    @BindView(R.id.background)
    protected StartBackground background;

    private StartDataLoader dataLoader;
    /**
     * Optional ids taken from the launch or a new intent; null means absent, and finishStartup
     * forwards each only when set.
     */
    private Integer actionId;
    private Integer actionDetailId;

    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the new-intent handler to read action ids from the launching intent.
        onNewIntent(getIntent());


        dataLoader = new StartDataLoader(this, ApiClient.createService(ApiService.class));

        Bundle b = getIntent().getExtras();
        if (b!=null && b!=null){
            if (b.containsKey("action_id"))
                actionId = b.getInt("action_id");

            if (b.containsKey("action_detail_id"))
                actionDetailId = b.getInt("action_detail_id");
        }

        // Draws the logo and start background saved by an earlier run before any network work
        // starts.
        applyBranding();

        //Get GoogleADID
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String adID = null;
                AdvertisingIdClient.Info adInfo = null;
                try {
                    // getAdvertisingIdInfo blocks, so it runs on a background thread; on any of
                    // the caught failures nothing is stored.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    adID = adInfo != null ? adInfo.getId() : null;
                    Log.e("ID",adID);
                    AuthHelper.storeAdvertisingId(adID, getApplicationContext());

                } catch (final IOException e) {
                    Log.e("Advertising_ID","Error while getting AD ID");
                } catch (final GooglePlayServicesRepairableException e) {
                    Log.e("Advertising_ID","Error while getting AD ID");
                } catch (final GooglePlayServicesNotAvailableException e) {
                    Log.e("Advertising_ID","Error while getting AD ID");
                }
            }
        });

        // Tints the spinner with the configured primary color.
        progressBar.getIndeterminateDrawable().setColorFilter(
                UiTools.getColor(this, UiTools.ColorKey.primaryColor), PorterDuff.Mode.MULTIPLY
        );

        languageView.setOnLanguageChoose(this::onLanguageSelected);

        Tracker tracker = ((ThisApplication) getApplication()).getTracker();
        if (tracker != null) {
            tracker.setScreenName("Loading");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // hasNetwork shows the retry snackbar itself when it returns false.
        if(hasNetwork()) {
            // Here false shows the progress bar and hides the language picker.
            setLoading(false);
            dataLoader.login();
            dataLoader.fetchAppInfo();
        } else {
            setLoading(true);
            languageView.setVisibility(View.INVISIBLE);
            // A configuration saved by an earlier run lets startup continue offline; without one
            // the screen waits for the retry button.
            if(ThisApplication.getSettings().getAppConfig().getModules() != null) {
                finishStartup();
            }
        }
    }

    private void showNoInternetSnackbar() {
        // Stays until dismissed; its action repeats the login and config load.
        snackbar = Snackbar.make(content, getString(R.string.no_internet_connection),
                com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.no_internet_connection_retry_btn), this::onRetryClicked)
                .setActionTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        snackbar.show();
    }

    private void onRetryClicked(View view) {
        // When there is still no network, hasNetwork shows another snackbar and nothing is
        // started.
        if(hasNetwork()) {
            setLoading(false);
            dataLoader.login();
            dataLoader.fetchAppInfo();
            if(snackbar != null)
                snackbar.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only extras that are present overwrite the stored ids; absent keys keep earlier values.
        Bundle b = intent.getExtras();
        Log.e("PUSH","START");
        if (b != null) {
            if (b.containsKey("action_id")){
                actionId = intent.getExtras().getInt("action_id");
                Log.e("PUSH", "START ACTION NEW: " + actionId);
            }
            if (b.containsKey("action_detail_id")){
                actionDetailId = intent.getExtras().getInt("action_detail_id");
                Log.e("PUSH", "START ACTION DETAILS NEW: " + actionDetailId);
            }
        }
    }

    /**
     * Stores the choice and then loads the sections and tags for it; StartDataLoader calls
     * finishStartup once both are stored and login is marked.
     */
    private void onLanguageSelected(CaseInsensitiveKey language) {
        ThisApplication.getSettings().setLanguage(language);
        dataLoader.fetchLanguages();
        dataLoader.fetchTags();

        setLoading(false);


    }

    @Override
    public void applyBranding() {
        // Reads files saved by StartDataLoader's downloads and passes the configured application
        // color along with the start image.
        AppConfig app = ThisApplication.getSettings().getAppConfig();
        File logoFile = StorageManager.peekInstance().getFile("logo_img", StorageManager.StorageDir.Images);
        File imageFile = StorageManager.peekInstance().getFile("background_start_img", StorageManager.StorageDir.Images);
        background.loadBackground(imageFile, app.getColorApplicationValue());
        background.setLogo(logoFile);
    }

    @Override
    public void showLanguageChoice() {
        // With exactly one language it is chosen without showing the picker; otherwise true here
        // shows the picker and hides the progress bar.
        if(ThisApplication.getSettings().getLanguages().size() == 1) {
            onLanguageSelected(ThisApplication.getSettings().getLanguages().get(0));
        } else {
            setLoading(true);
            languageView.setLanguages(ThisApplication.getSettings().getLanguages());
        }
        languageView.applyColors();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * true hides the progress bar and shows the language picker; false does the reverse. Each view
     * changes only when it is in the opposite state, so a GONE view is left alone.
     */
    public void setLoading(boolean loading) {
        if(loading) {
            if(progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.INVISIBLE);

            if(languageView.getVisibility() == View.INVISIBLE)
                languageView.setVisibility(View.VISIBLE);
        } else {
            if(progressBar.getVisibility() == View.INVISIBLE)
                progressBar.setVisibility(View.VISIBLE);

            if(languageView.getVisibility() == View.VISIBLE)
                languageView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void finishStartup() {
        // Fonts load on the thread pool so the main thread can keep animating the indeterminate
        // spinner.
        new AsyncTask<String, Integer, String>() {

            @Override
            protected void onPreExecute() {
                setLoading(false);
                progressBar.setIndeterminate(true);
            }

            @Override
            protected String doInBackground(String... strings) {

                UiTools.loadFonts(getApplicationContext());

                return "Executed";
            }

            @Override
            protected void onPostExecute(String result) {
                onFinished(result);
            }

            protected void onFinished(String result) {
                progressBar.setIndeterminate(false);

                if(languageView.getVisibility() == View.VISIBLE)
                    languageView.setVisibility(View.INVISIBLE);


                // The help screen takes precedence and receives no action ids.
                if(ThisApplication.getSettings().isHelpRequired())
                    openActivity(HelpActivity.class);
                else {
                    Bundle bundle = new Bundle();

                    // Each id is put in the bundle only when set, so MainActivity sees no key for
                    // an absent id.
                    if(actionId != null) {
                        bundle.putInt("action_id", actionId);
                        Log.e("ACTION", "" + String.valueOf(actionId));
                    }

                    if (actionDetailId != null)
                        bundle.putInt("action_detail_id", actionDetailId);

                    openActivity(MainActivity.class, bundle);
                }
                // Closes the start screen so back navigation does not return to it.
                finish();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }


    public boolean hasNetwork(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; a connecting network counts
        // as available.
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni == null || !ni.isConnectedOrConnecting()) {
            showNoInternetSnackbar();
            return false;
        }

        return true;
    }

    @Override
    public Context getHostContext() {
        return this;
    }
}
