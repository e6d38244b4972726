/*
 * Downloads the app's offline content and reports progress to a SettingsView. fetchSavedRoutes
 * asks the server for module status, and a good reply leads to syncOfflineContent. That method
 * starts four loads: catalog, routes, calendar and start-section images. Each Retrofit callback
 * replaces its Realm table, then starts Glide downloadOnly fetches and AsyncTask file downloads;
 * the route path can also start an osmdroid tile download. All of this work shares totalTasks and
 * completedTasks. stopDownloads closes realm and cancels pending work, and reopenRealm must run
 * before a new fetch, because every response callback returns early on a closed realm.
 */
package mobi.telvonia.otopbeka.controllers.offline;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.calendar.details.model.EventDetail;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCatalog;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineCategory;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineItem;
import mobi.telvonia.otopbeka.controllers.offline.content.OfflineModuleUpdate;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRoute;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog;
import mobi.telvonia.otopbeka.controllers.route.model.RouteStop;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.start_section.model.MediaSection;
import mobi.telvonia.otopbeka.ui.AuthHelper;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.cachemanager.CacheManager;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

/**
 * Mosby presenter. Each entry point and each cache step goes through ifViewAttached, which runs
 * the step only while a SettingsView is attached, so with no view the call does nothing.
 */
public class OfflineDownloadPresenter extends MvpBasePresenter<SettingsView> {

    /**
     * Glide targets still waiting for their file. A success handler removes its own target, and
     * cancelPendingWork clears whatever is left in the list.
     */
    private List<SimpleTarget> glideTargets;

    private ApiService apiService;
    /**
     * Running file downloads. Each task removes itself when it finishes, and cancelPendingWork
     * cancels those still listed.
     */
    private List<AsyncTask> downloadTasks;
    /**
     * Module status list, set by the constructor and replaced by every status response. It is
     * written to Realm only when no OfflineModuleUpdate rows are stored yet.
     */
    private List<OfflineModuleUpdate> savedRoutes;
    /**
     * Shared by every response callback. Its closed state is the signal that tells late callbacks
     * to drop their result.
     */
    private Realm realm;
    /**
     * Stays null until startMapTileDownload runs, which is why cancelPendingWork checks it before
     * cancelling.
     */
    private CacheManager mapManager;

    /**
     * Progress counters passed together to showProgress by every download path. Queuing work adds
     * to totalTasks, a success adds to completedTasks, and a failure subtracts from totalTasks.
     * Example: 4 images queued, 1 fails and 3 arrive, which ends at 3 of 3. Nothing in this class
     * resets the counters, so a second sync adds to the earlier counts.
     */
    private Double totalTasks = 0.0;
    private Double completedTasks = 0.0;

    public OfflineDownloadPresenter(ApiService apiService, List<OfflineModuleUpdate> savedRoutes) {
        this.apiService = apiService;
        this.savedRoutes = savedRoutes;
        this.realm = Realm.getDefaultInstance();
        glideTargets = new ArrayList<>();
        downloadTasks = new ArrayList<>();
    }

    /**
     * Needed after stopDownloads. While realm stays closed, each response callback returns at
     * once, so a new fetch would store nothing.
     */
    public void reopenRealm() {
        this.realm = Realm.getDefaultInstance();
    }

    /**
     * Entry point for a full sync: a status request, then syncOfflineContent if the reply passes
     * the checks.
     */
    public void fetchSavedRoutes() {
        ifViewAttached(view -> requestSavedRoutes(view));
    }

    private void requestSavedRoutes(SettingsView view) {
        JsonObject jsonPackage = new JsonObject();
        // The auth token goes in the JSON body under "token". The content requests below also add
        // a "lang" code.
        jsonPackage.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getViewContext()).getToken(view.getViewContext())));
        apiService
                .getOfflineDataStatus(jsonPackage)
                .enqueue(new Callback<List<OfflineModuleUpdate>>() {
                    @Override
                    public void onResponse(Call<List<OfflineModuleUpdate>> call, Response<List<OfflineModuleUpdate>> response) {
                        // A response that arrives after cancelPendingWork closed realm is dropped.
                        if(realm.isClosed()) {
                            return;
                        }
                        // savedRoutes is replaced before the checks below, so a failed reply can
                        // still leave it null.
                        savedRoutes = response.body();

                        // The status must be 200, isResponseValid must accept it and the body
                        // must be present. Any other outcome shows the generic error and starts no
                        // sync.
                        if(response.code() == 200 && AuthHelper.isResponseValid(response.code(), view.getViewContext()) && savedRoutes != null) {
                            syncOfflineContent();
                        }
                        else {
                            view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<OfflineModuleUpdate>> call, Throwable t) {
                        view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                    }
                });
    }

    /**
     * When no OfflineModuleUpdate rows are stored yet, savedRoutes is written first. In both
     * branches the same four loads then run, all between realm.beginTransaction() and realm.commitTransaction().
     */
    private void syncOfflineContent() {
        // The load methods only enqueue requests, so their own transactions open later in their
        // callbacks. Only downloadStartSectionImages reads Realm inside this one.
        realm.beginTransaction();

        RealmResults<OfflineModuleUpdate> query = realm.where(OfflineModuleUpdate.class).findAll();
        // Only the row count is used, to decide whether savedRoutes must be stored first.
        ArrayList<OfflineModuleUpdate> updateList = new ArrayList<>(realm.copyFromRealm(query));

        if(updateList.size() > 0) {
            loadOfflineData();
            loadRouteDetails();
            loadCalendar();
            queueStartSectionImages();
        }
        else {
            realm.copyToRealmOrUpdate(savedRoutes);
            loadOfflineData();
            loadRouteDetails();
            loadCalendar();
            queueStartSectionImages();
        }

        realm.commitTransaction();
    }

    private void queueStartSectionImages() {
        ifViewAttached(view -> downloadStartSectionImages(view));
    }

    private void downloadStartSectionImages(SettingsView view) {
        // Unmanaged copies, so the loop reads plain objects rather than live Realm rows.
        RealmResults<MediaSection> query = realm.where(MediaSection.class).findAll();
        ArrayList<MediaSection> mediaSections = new ArrayList<>(realm.copyFromRealm(query));

        for(MediaSection mediaSection : mediaSections) {
            // Sections with a null or empty image value are skipped and never counted.
            if(mediaSection.getImageValue() != null && !mediaSection.getImageValue().isEmpty()) {
                // Counted before the load starts, so the total already includes this image when
                // its callback fires.
                totalTasks++;
                SimpleTarget target = new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        glideTargets.remove(this);
                        completedTasks++;
                        view.showProgress(completedTasks, totalTasks);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed image leaves the total instead of counting as done. Example: 5
                        // of 6 arrive and 1 fails, which ends at 5 of 5.
                        totalTasks--;
                        view.showProgress(completedTasks, totalTasks);
                        super.onLoadFailed(errorDrawable);
                    }
                };

                glideTargets.add(target);

                // downloadOnly fetches the image as a File into Glide's cache without decoding it
                // for display.
                Glide.with(view.getViewContext()).downloadOnly()
                        .load(mediaSection.getImageValue())
                        .into(target);
            }
        }
    }

    public void downloadMapTiles(final ArrayList<GeoPoint> pathPoints) {
        ifViewAttached(view -> startMapTileDownload(pathPoints, view));
    }


    private void startMapTileDownload(final ArrayList<GeoPoint> pathPoints, SettingsView view) {
        // The user agent and osmdroid configuration are set before any tile request; the
        // configuration is loaded from the default shared preferences.
        Configuration.getInstance().setUserAgentValue("mobi.telvonia.otopbeka");
        Configuration.getInstance().load(view.getViewContext(),
                PreferenceManager.getDefaultSharedPreferences(view.getViewContext()));

        BoundingBox.fromGeoPoints(pathPoints);
        // Bound to the view's map view and kept in a field so cancelPendingWork can stop its jobs.
        mapManager = new CacheManager(view.getMapView());
        // Only onTaskComplete reacts, with the maps_downloaded message. The other callbacks are empty, so
        // tile work never touches totalTasks or completedTasks.
        mapManager.downloadAreaAsync(view.getViewContext(),
                pathPoints,
                11,
                14,
                new CacheManager.CacheManagerCallback() {
                    @Override
                    public void onTaskComplete() {
                        view.showMessage(view.getViewContext().getString(R.string.maps_downloaded));
                    }

                    @Override
                    public void downloadStarted() {

                    }

                    @Override
                    public void setPossibleTilesInArea(int total) {

                    }

                    @Override
                    public void onTaskFailed(int errors) {

                    }

                    @Override
                    public void updateProgress(int progress, int currentZoomLevel, int zoomMin, int zoomMax) {

                    }
                });
    }

    /**
     * Also called by syncOfflineContent as the first of its four loads.
     */
    public void loadOfflineData() {
        ifViewAttached(view -> requestOfflineData(view));
    }

    private void requestOfflineData(SettingsView view) {
        JsonObject jsonPackage = new JsonObject();
        jsonPackage.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getViewContext()).getToken(view.getViewContext())));
        // The language code comes from the app settings, so the content arrives in the current
        // language.
        jsonPackage.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));

        apiService
                .listOfflineCategories(jsonPackage)
                .enqueue(new Callback<OfflineCatalog>() {
                    @Override
                    public void onResponse(Call<OfflineCatalog> call, Response<OfflineCatalog> response) {
                        // A response that arrives after cancelPendingWork closed realm is dropped.
                        if(realm.isClosed()) {
                            return;
                        }
                        OfflineCatalog offlineCatalog = response.body();

                        // On success the stored catalog is replaced rather than merged: all old
                        // rows are deleted, then the new body is copied in, inside one
                        // transaction.
                        if(response.code() == 200 && AuthHelper.isResponseValid(response.code(), view.getViewContext())) {
                            realm.beginTransaction();
                            realm.where(OfflineCatalog.class).findAll().deleteAllFromRealm();
                            realm.copyToRealm(offlineCatalog);
                            realm.commitTransaction();

                            // Runs after the commit, so the media downloads start only once the
                            // catalog is saved.
                            cacheOfflineData(offlineCatalog);
                        }
                        else {
                            view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                        }
                    }

                    @Override
                    public void onFailure(Call<OfflineCatalog> call, Throwable t) {
                        view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                    }
                });
    }

    public void loadCalendar() {
        ifViewAttached(view -> requestCalendar(view));
    }

    private void requestCalendar(SettingsView view) {
        JsonObject jsonPackage = new JsonObject();
        jsonPackage.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getViewContext()).getToken(view.getViewContext())));
        jsonPackage.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));

        apiService.listOfflineCalendar(jsonPackage).enqueue(new Callback<List<EventDetail>>() {
            @Override
            public void onResponse(Call<List<EventDetail>> call, Response<List<EventDetail>> response) {
                // A response that arrives after cancelPendingWork closed realm is dropped.
                if(realm.isClosed()) {
                    return;
                }
                List<EventDetail> eventDetails = response.body();

                // Same replace-all pattern as the catalog: old events are deleted before the new
                // list is copied.
                if(response.code() == 200 && AuthHelper.isResponseValid(response.code(), view.getViewContext())) {
                    realm.beginTransaction();
                    realm.where(EventDetail.class).findAll().deleteAllFromRealm();
                    realm.copyToRealm(eventDetails);
                    realm.commitTransaction();

                    // Media downloads for the events start after the commit.
                    cacheCalendarData(eventDetails);
                }
                else {
                    view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                }
            }

            @Override
            public void onFailure(Call<List<EventDetail>> call, Throwable t) {
                view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
            }
        });
    }

    public void loadRouteDetails() {
        ifViewAttached(view -> requestRouteDetails(view));
    }

    private void requestRouteDetails(SettingsView view) {
        JsonObject jsonPackage = new JsonObject();
        jsonPackage.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getViewContext()).getToken(view.getViewContext())));
        jsonPackage.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));

        apiService
                .listOfflineRoutes(jsonPackage)
                .enqueue(new Callback<OfflineRouteCatalog>() {
                    @Override
                    public void onResponse(Call<OfflineRouteCatalog> call, Response<OfflineRouteCatalog> response) {
                        // A response that arrives after cancelPendingWork closed realm is dropped.
                        if(realm.isClosed()) {
                            return;
                        }
                        OfflineRouteCatalog offlineRouteCatalog = response.body();

                        // On success the route catalog replaces the stored one, then its media and
                        // map data are queued.
                        if(response.code() == 200 && AuthHelper.isResponseValid(response.code(), view.getViewContext())) {
                            realm.beginTransaction();
                            realm.where(OfflineRouteCatalog.class).findAll().deleteAllFromRealm();
                            realm.copyToRealm(offlineRouteCatalog);
                            realm.commitTransaction();

                            cacheRouteData(offlineRouteCatalog);

                            List<NewsMedia> offlineMedia = new ArrayList<>();
                            final ArrayList<GeoPoint> mapPoints = new ArrayList<>();

                            // Walks every stop of every route. Example: a route with 3 stops, 2
                            // with audio and 1 with an image, adds 3 to the total and 3 points to
                            // mapPoints.
                            for(OfflineRoute offlineRoute : offlineRouteCatalog.getItems()) {
                                for(RouteStop routePoint : offlineRoute.getPoints()) {
                                    GeoPoint pathPoint = new GeoPoint(routePoint.getLocation().getLat(),
                                            routePoint.getLocation().getLng());

                                    if(routePoint.getAudioguide() != null) {
                                        totalTasks++;
                                        view.showProgress(completedTasks, totalTasks);
                                        // Stop audio guides are saved like movie files and counted
                                        // before the download starts.
                                        queueMovieDownload(routePoint.getAudioguide());
                                    }

                                    if(routePoint.getImageUrl() != null && !routePoint.getImageUrl().isEmpty()) {
                                        totalTasks++;
                                        view.showProgress(completedTasks, totalTasks);
                                        // Stop image urls are collected here and passed to
                                        // cacheNewsMedia in one call after the loop.
                                        offlineMedia.add(new NewsMedia(routePoint.getImageUrl()));
                                    }

                                    // Every stop adds its point, with or without media, so the
                                    // tile area follows the whole path.
                                    mapPoints.add(pathPoint);
                                }
                            }

                            cacheNewsMedia(offlineMedia);

                            // The cast requires the view context to be a MainActivity. request
                            // emits true only when both permissions are granted.
                            RxPermissions rxPermissions = new RxPermissions((MainActivity) view.getViewContext());
                            rxPermissions
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.ACCESS_COARSE_LOCATION)
                                    .subscribe(granted -> handlePermissionResult(mapPoints, granted),
                                            throwable -> handlePermissionError(throwable));
                        }
                        else {
                            view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                        }
                    }

                    // Tiles are downloaded only when permission is granted. A denial shows no
                    // message and queues no tiles.
                    private void handlePermissionResult(ArrayList mapPoints, Boolean granted) {
                        if(granted) {
                            downloadMapTiles(mapPoints);
                        }
                    }

                    // Permission request errors are ignored
                    private void handlePermissionError(Throwable throwable) {
                    }

                    @Override
                    public void onFailure(Call<OfflineRouteCatalog> call, Throwable t) {
                        view.showMessage(view.getViewContext().getString(R.string.api_teapot_response));
                    }
                });
    }

    private void cacheOfflineData(OfflineCatalog offlineCatalog) {
        ifViewAttached(view -> storeOfflineData(offlineCatalog, view));
    }

    private void storeOfflineData(OfflineCatalog offlineCatalog, SettingsView view) {
        // One task per category image, counted before the loop below starts those loads.
        totalTasks += offlineCatalog.getCategories().size();
        view.showProgress(completedTasks, totalTasks);

        for(OfflineItem item : offlineCatalog.getItems()) {
            // Every media entry is counted. storeNewsMedia then starts a Glide fetch for PICTURE,
            // a movie download for MP3 and an MP4 download for MP4.
            totalTasks += item.getMedia().size();
            view.showProgress(completedTasks, totalTasks);
            cacheNewsMedia(item.getMedia());

            // A null or empty audio guide is skipped. Otherwise it counts as one task and is saved
            // through the movie download path.
            if(item.getAudioguide() != null && !item.getAudioguide().isEmpty()) {
                totalTasks++;
                view.showProgress(completedTasks, totalTasks);
                queueMovieDownload(item.getAudioguide());
            }
        }

        // One Glide download per category image. Success and failure update the counters the same
        // way as the start-section images.
        for(OfflineCategory category : offlineCatalog.getCategories()) {
            SimpleTarget glideTarget = new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    glideTargets.remove(this);
                    completedTasks++;
                    view.showProgress(completedTasks, totalTasks);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    totalTasks--;
                    view.showProgress(completedTasks, totalTasks);
                    super.onLoadFailed(errorDrawable);
                }
            };

            glideTargets.add(glideTarget);

            Glide.with(view.getViewContext()).downloadOnly()
                    .load(category.getImage())
                    .into(glideTarget);
        }
    }

    private void cacheCalendarData(List<EventDetail> eventDetails) {
        ifViewAttached(view -> storeCalendarData(eventDetails, view));
    }

    /**
     * Each event's media entries are counted, then sent to storeNewsMedia.
     */
    private void storeCalendarData(List<EventDetail> eventDetails, SettingsView view) {
        for(EventDetail eventDetail : eventDetails) {
            totalTasks += eventDetail.getMedia().size();
            view.showProgress(completedTasks, totalTasks);
            cacheNewsMedia(eventDetail.getMedia());
        }
    }

    private void cacheRouteData(OfflineRouteCatalog offlineRouteCatalog) {
        ifViewAttached(view -> storeRouteData(offlineRouteCatalog, view));
    }

    private void storeRouteData(OfflineRouteCatalog offlineRouteCatalog, SettingsView view) {
        // Categories are counted first because each one gets an image target in the loop below.
        totalTasks += offlineRouteCatalog.getCategories().size();
        view.showProgress(completedTasks, totalTasks);

        for(OfflineRoute route : offlineRouteCatalog.getItems()) {
            totalTasks += route.getMedia().size();
            view.showProgress(completedTasks, totalTasks);
            view.showProgress(completedTasks, totalTasks);
            cacheNewsMedia(route.getMedia());

            // The audio guide and the out-of-route sound each count as one task. The download ends
            // in onPostExecute after this method returns, so the count is already in place when
            // the download finishes.
            if(route.getAudioguide() != null) {
                queueMovieDownload(route.getAudioguide());
                totalTasks++;
                view.showProgress(completedTasks, totalTasks);
            }

            if(route.getOutOfRouteSound() != null) {
                queueMovieDownload(route.getOutOfRouteSound());
                totalTasks++;
                view.showProgress(completedTasks, totalTasks);
            }
        }

        // These targets count an arrived image as done and drop a failed one from the total.
        for(OfflineCategory category : offlineRouteCatalog.getCategories()) {
            SimpleTarget glideTarget = new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    glideTargets.remove(this);
                    completedTasks++;
                    view.showProgress(completedTasks, totalTasks);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    glideTargets.remove(this);
                    totalTasks--;
                    view.showProgress(completedTasks, totalTasks);
                    super.onLoadFailed(errorDrawable);
                }
            };

            glideTargets.add(glideTarget);

            Glide.with(view.getViewContext()).downloadOnly()
                    .load(category.getImage())
                    .into(glideTarget);
        }
    }

    private void cacheNewsMedia(List<NewsMedia> mediaList) {
        ifViewAttached(view -> storeNewsMedia(mediaList, view));
    }

    /**
     * Callers do the counting; this method only dispatches each entry by media type. An entry of
     * any other type starts nothing.
     */
    private void storeNewsMedia(List<NewsMedia> mediaList, SettingsView view) {
        for(NewsMedia item : mediaList) {
            if(item.getMediaType() == NewsMedia.MediaType.PICTURE) {
                SimpleTarget glideTarget = new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        glideTargets.remove(this);
                        completedTasks++;
                        view.showProgress(completedTasks, totalTasks);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        totalTasks--;
                        view.showProgress(completedTasks, totalTasks);
                        super.onLoadFailed(errorDrawable);
                    }
                };

                glideTargets.add(glideTarget);

                Glide.with(view.getViewContext()).downloadOnly()
                        .load(item.getUrl())
                        .into(glideTarget);
            }

            if(item.getMediaType() == NewsMedia.MediaType.MP3) {
                queueMovieDownload(item.getUrl());
            }

            if(item.getMediaType() == NewsMedia.MediaType.MP4) {
                queueMp4Download(item.getUrl());
            }
        }
    }

    /**
     * Used for audio guides and MP3 media. Both are saved into the Movies storage dir.
     */
    private void queueMovieDownload(String url) {
        ifViewAttached(view -> downloadMovieFile(url, view));
    }

    /**
     * Streams the url to a file named after its last path segment, then updates the counters on
     * the UI thread.
     */
    private void downloadMovieFile(String url, SettingsView view) {
        AsyncTask<Void, Void, Void> downloader = new AsyncTask<Void, Void, Void>() {
            // Set when the copy throws, so the download leaves the total instead of counting as done.
            private boolean failed;

            @Override
            protected Void doInBackground(Void... voids) {
                // IOExceptions are caught here, so doInBackground returns normally and
                // onPostExecute drops a failed download from the total.
                try {
                    // The url is fetched with a plain URLConnection.
                    URL mediaUrl = new URL(url);
                    URLConnection connection = mediaUrl.openConnection();
                    // The file name is the text after the last '/': a url ending in
                    // /audio/stop1.mp3 is saved as stop1.mp3. With no '/', lastIndexOf gives -1
                    // and the whole url is used. Two urls with the same last segment write to the
                    // same file.
                    try (DataInputStream stream = new DataInputStream(connection.getInputStream());
                         DataOutputStream fileStream = new DataOutputStream(
                                 new FileOutputStream(StorageManager
                                         .peekInstance()
                                         .getFile(url.substring(url.lastIndexOf('/') + 1),
                                                 StorageManager.StorageDir.Movies)))) {
                        // Copies in chunks of up to 8192 bytes until read returns -1. Example:
                        // 20000 bytes are read as 8192, 8192 and 3616, then -1 ends the loop.
                        byte[] fileBuffer = new byte[8192];
                        int read;
                        while ((read = stream.read(fileBuffer)) != -1) {
                            fileStream.write(fileBuffer, 0, read);
                        }
                        fileStream.flush();
                    }
                }
                catch (FileNotFoundException ignore) {
                    failed = true;
                }
                catch (IOException e) {
                    failed = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the UI thread, so the counters and downloadTasks change
                // only there. A task cancelled with cancel(true) gets onCancelled instead, so it
                // changes neither counter.
                onDownloadFinished(aVoid);
            }

            protected void onDownloadFinished(Void aVoid) {
                super.onPostExecute(aVoid);
                if(failed) {
                    totalTasks--;
                } else {
                    completedTasks++;
                }
                downloadTasks.remove(this);
                view.showProgress(completedTasks, totalTasks);
            }
        };

        // Added before execute, so the task is already listed if cancelPendingWork runs while it
        // is still downloading.
        downloadTasks.add(downloader);
        downloader.execute();
    }

    private void queueMp4Download(String url) {
        ifViewAttached(view -> downloadMp4File(url, view));
    }

    /**
     * Same flow as downloadMovieFile, but the file is saved in the MP4 storage dir.
     */
    private void downloadMp4File(String url, SettingsView view) {
        AsyncTask<Void, Void, Void> downloader = new AsyncTask<Void, Void, Void>() {
            // Set when the copy throws, so onDownloadFinished drops this download from the total
            // instead of counting it as done.
            private boolean failed;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    URL mediaUrl = new URL(url);
                    URLConnection connection = mediaUrl.openConnection();
                    try (DataInputStream stream = new DataInputStream(connection.getInputStream());
                         DataOutputStream fileStream = new DataOutputStream(
                                 new FileOutputStream(StorageManager
                                         .peekInstance()
                                         .getFile(url.substring(url.lastIndexOf('/') + 1),
                                                 StorageManager.StorageDir.MP4)))) {
                        byte[] fileBuffer = new byte[8192];
                        int read;
                        while ((read = stream.read(fileBuffer)) != -1) {
                            fileStream.write(fileBuffer, 0, read);
                        }
                        fileStream.flush();
                    }
                }
                catch (FileNotFoundException ignore) {
                    failed = true;
                }
                catch (IOException e) {
                    failed = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onDownloadFinished(aVoid);
            }

            // Drops a failed download from the total or counts a good one as done, removes this
            // task from downloadTasks and reports progress.
            protected void onDownloadFinished(Void aVoid) {
                super.onPostExecute(aVoid);
                if(failed) {
                    totalTasks--;
                } else {
                    completedTasks++;
                }
                downloadTasks.remove(this);
                view.showProgress(completedTasks, totalTasks);
            }
        };

        downloadTasks.add(downloader);
        downloader.execute();
    }

    /**
     * Public stop entry point. Call reopenRealm before any later fetch, or every response will be
     * dropped.
     */
    public void stopDownloads() {
        ifViewAttached(view -> cancelPendingWork(view));
    }

    private void cancelPendingWork(SettingsView view) {
        // Closed first, so every response that arrives afterwards sees isClosed and returns
        // without writing.
        realm.close();

        // Targets that already finished have removed themselves, so this clears only loads still
        // waiting.
        for(SimpleTarget target : glideTargets) {
            Glide.with(view.getViewContext()).clear(target);
        }

        for(AsyncTask task : downloadTasks) {
            // cancel(true) may interrupt the download thread. A cancelled task skips
            // onPostExecute, so it stays in the list and the counters are left as they are.
            task.cancel(true);
        }

        // mapManager is null when no tile download was ever started.
        if(mapManager != null) {
            mapManager.cancelAllJobs();
        }
    }
}
