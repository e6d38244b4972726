/*
 * Runs the startup network sequence for a StartView and decides when startup can finish. login
 * posts the stored token and Android ID. fetchAppInfo loads the app configuration, derives the
 * language list from the first module's translations and saves the configuration, then downloads
 * branding images and SVG icons on a background thread before asking the view to redraw branding
 * and offer a language. Once a language is chosen, fetchLanguages and fetchTags replace their
 * stored Realm records, and each successful step sets a flag and calls checkReady.
 */
package mobi.telvonia.otopbeka.start_section;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category;
import mobi.telvonia.otopbeka.controllers.tags.data.TagModel;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.di.model.ApiResponse;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.start_section.model.MediaSection;
import mobi.telvonia.otopbeka.start_section.model.config.Translation;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.CaseInsensitiveKey;
import mobi.telvonia.otopbeka.ui.AuthHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartDataLoader {

    private StartView view;
    private ApiService api;

    /**
     * Last response bodies; a null body leaves the matching flag unset, so startup keeps waiting.
     */
    private AppConfig appInfo;
    private List<MediaSection> languages;
    private List<Category> tags;

    /**
     * Set by a login response that has a body, and also after the image download finishes.
     */
    private boolean loggedIn = false;
    private boolean initialized = false;

    /**
     * Each is set only after its Realm transaction commits.
     */
    private boolean languagesFetched = false;
    private boolean tagsFetched = false;

    public StartDataLoader(StartView view, ApiService api) {
        this.api = api;
        this.view = view;
    }

    public void login() {
        JsonObject params = new JsonObject();
        // Both values are wrapped as JSON trees, so a null becomes a JSON null rather than a
        // missing key.
        params.add("uuid", new Gson().toJsonTree(AuthHelper.of(view.getHostContext()).getToken()));
        params.add("android_id", new Gson().toJsonTree(AuthHelper.of(view.getHostContext())
                                .getAndroidId(view.getHostContext())));

        Call<ApiResponse> call = api.login(params);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

                ApiResponse apiResponse = response.body();

                // A body of any content counts as logged in; a missing body or a network failure
                // leaves loggedIn false until the image download sets it.
                if (apiResponse != null) {
                    Log.e("Login", apiResponse.getMessage());
                    loggedIn = true;
                    checkReady();
                } else {
                    Log.e("Login", response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Log.e("Login", "Start crash");
            }
        });
    }

    public void fetchAppInfo() {
        JsonObject params = new JsonObject();

        params.add("token", new Gson().toJsonTree(AuthHelper.of(view.getHostContext()).getToken()));

        Call<AppConfig> call = api.getAppInfo(params);
        call.enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                // A null body is only logged, so no download or language choice follows.
                appInfo = response.body();

                if (appInfo == null)
                    Log.e("AppInfo", response.message());
                else
                    storeAppInfo();
            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                Log.e("AppInfo", "AppInfo Fail");
            }
        });
    }

    public void fetchLanguages() {
        JsonObject params = new JsonObject();
        params.add("token", new Gson().toJsonTree(AuthHelper.of(view.getHostContext()).getToken()));
        // Sends the language the user just chose, which onLanguageSelected stores before calling
        // this.
        params.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getValue()));

        Call<List<MediaSection>> call = api.listSubsites(params);
        call.enqueue(new Callback<List<MediaSection>>() {
            @Override
            public void onResponse(Call<List<MediaSection>> call, Response<List<MediaSection>> response) {
                languages = response.body();

                if(languages == null)
                    Log.e("AppInfo", response.message());
                else {
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();

                    // Old sections are deleted in the same transaction as the insert, so the
                    // stored set matches the response.
                    realm.where(MediaSection.class).findAll().deleteAllFromRealm();

                    RealmList<MediaSection> mediaSections = new RealmList<MediaSection>();
                    mediaSections.addAll(languages);

                    realm.copyToRealmOrUpdate(mediaSections);
                    realm.commitTransaction();
                    realm.close();
                    languagesFetched = true;
                    checkReady();
                }
            }

            @Override
            public void onFailure(Call<List<MediaSection>> call, Throwable t) {
                Log.e("AppInfo", "Suboages fetch failed");
            }
        });
    }

    public void fetchTags() {
        JsonObject params = new JsonObject();
        params.add("token", new Gson().toJsonTree(AuthHelper.of(view.getHostContext()).getToken()));
        params.add("lang", new Gson().toJsonTree("pl"));

        Call<List<Category>> call = api.listTags(params);
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                tags = response.body();

                if(tags == null)
                    Log.e("tags", response.message());
                else {

                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();

                    // Categories are replaced wholesale, but TagModel records are kept, so
                    // existing subscription choices survive a refresh.
                    realm.where(Category.class).findAll().deleteAllFromRealm();

                    RealmList<Category> topics = new RealmList<Category>();
                    topics.addAll(tags);
                    TagModel t;

                    // Store an unsubscribed tag entry for every topic not saved yet
                    for (Category c : tags){
                        t =  realm.where(TagModel.class).equalTo("tagId", c.getId()).findFirst();
                        if (t == null){
                            t = new TagModel();
                            t.setSubscribed(false);
                            t.setTagId(c.getId());
                            t.setTagName(c.getTopicName());

                            realm.copyToRealmOrUpdate(t);
                        }
                    }

                    realm.copyToRealmOrUpdate(topics);
                    realm.commitTransaction();
                    realm.close();


                    tagsFetched = true;
                    checkReady();
                }

            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Log.e("AppInfo", "Subpages fetch failed");
            }
        });
    }

    private void storeAppInfo() {
        List<CaseInsensitiveKey> languages = new ArrayList<>();
        String lang;
        // With no modules the language list stays empty, but it is still saved to settings.
        if(appInfo.getModules().size() > 0)
        for(Translation translation : appInfo.getModules().get(0).getTranslations()) {

            // A translation counts only if its text is non-null and non-empty; for example, pl
            // with "Start" and en with "" yield only pl.
            if (translation.getTranslate() != null && !translation.getTranslate().equals("") && !translation.getTranslate().isEmpty()) {

                CaseInsensitiveKey caseInsensitiveKey = new CaseInsensitiveKey();
                lang = translation.getLang();
                caseInsensitiveKey.setValue(lang);
                languages.add(caseInsensitiveKey);
            }

        }

        ThisApplication.getSettings().setLanguages(languages);

        // Each module's icon URL is keyed by module name, and downloadImages saves it under that
        // name in the SVG folder.
        for(ModuleConfig moduleConfig : appInfo.getModules()) {
            appInfo.getMapIconsSvg().put(moduleConfig.getName(), moduleConfig.getIconUrl());
        }

        // Saved before the download starts, because downloadImages reads the configuration back
        // from settings.
        ThisApplication.getSettings().setAppConfig(appInfo);

        downloadImagesAsync();
    }

    /**
     * Returns the open response stream on HTTP 200, and null on any other status or on an
     * IOException, which is not logged.
     */
    private InputStream openStream(String url) {
        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();

            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();

            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return connection.getInputStream();
            }
            connection.disconnect();


        } catch(IOException e) {

        }
        return null;
    }

    private void downloadImagesAsync() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                downloadImages();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onDownloaded(aVoid);
            }

            // Runs on the main thread after the downloads finish: branding is redrawn from the new
            // files, loggedIn is set even when the login response failed, and the language step
            // starts.
            protected void onDownloaded(Void result) {
                view.applyBranding();
                loggedIn = true;
                checkReady();
                view.showLanguageChoice();
                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void downloadImages() {
        AppConfig app = ThisApplication.getSettings().getAppConfig();

        // Each image is saved only when its URL is set and the request returned 200; otherwise any
        // earlier file is not touched.
        if(app.getBackground() != null) {
            InputStream i = openStream(app.getBackground());
            if(i != null)
                StorageManager.peekInstance().saveStream(i, "background_img", StorageManager.StorageDir.Images);
        }

        if(app.getLogo() != null) {
            InputStream i = openStream(app.getLogo());
            if(i != null)
                StorageManager.peekInstance().saveStream(i, "logo_img", StorageManager.StorageDir.Images);
        }

        if (app.getTopBarLogo() != null) {
            // An empty top bar logo URL deletes the stored one, while a null URL leaves it
            // untouched.
            if (app.getTopBarLogo().isEmpty()){
                StorageManager.peekInstance().deleteFile("logo_top_img", StorageManager.StorageDir.Images);
            } else {
                InputStream i = openStream(app.getTopBarLogo());
                if (i != null)
                    StorageManager.peekInstance().saveStream(i, "logo_top_img", StorageManager.StorageDir.Images);
            }
        }

        if (app.getMainImage() != null) {
            InputStream i = openStream(app.getMainImage());
            if (i != null)
                StorageManager.peekInstance().saveStream(i, "background_start_img", StorageManager.StorageDir.Images);
        }

        if(app.getMapIconsSvg() != null) {
            for(Map.Entry<String, String> entry : app.getMapIconsSvg().entrySet()) {
                // Entries with a null name or URL are skipped.
                if(entry.getKey() != null && entry.getValue() != null) {
                    InputStream i = openStream(entry.getValue());
                    if(i != null)
                        StorageManager.peekInstance().saveStream(i, entry.getKey(), StorageManager.StorageDir.SVGs);
                }
            }
        }
    }

    // Finishes startup once login, languages and tags are all loaded
    public boolean checkReady() {
        // The callbacks can arrive in any order; whichever one sets the last flag triggers
        // finishStartup.
        if(this.loggedIn && this.languagesFetched && this.tagsFetched) {
            Log.e("Check", "ready!");
            view.finishStartup();
        }
        return false;
    }
}
