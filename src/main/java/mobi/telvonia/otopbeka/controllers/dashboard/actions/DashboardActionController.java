/*
 * Base for the dashboard screens: it turns each module in the app configuration into a tile and
 * sends each tile click to a screen, a permission request or an external app. onCreateView
 * inflates the subclass layout, binds the views, builds the items list and only then calls
 * setupViews, so subclasses can rely on bound views and filled items there. Clicks reach the open
 * methods through a switch on the module id. Most push a new controller, through either
 * UiTools.pushController or MainActivity.navigate, and the permission-gated ones go on only once
 * RxPermissions reports a grant. Each attach also re-posts two sticky EventBus events.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.actions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;
import com.google.android.gms.maps.model.LatLng;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.HelpActivity;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.ControllerMap;
import mobi.telvonia.otopbeka.controllers.ControllerNumbers;
import mobi.telvonia.otopbeka.controllers.ScannerController;
import mobi.telvonia.otopbeka.controllers.calendar.months.CalendarController;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.CategoriesController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchemaBuilder;
import mobi.telvonia.otopbeka.controllers.map.plan.PlanController;
import mobi.telvonia.otopbeka.controllers.nested.list.NestedController;
import mobi.telvonia.otopbeka.controllers.news.list.NewsController;
import mobi.telvonia.otopbeka.controllers.notifications_list.NotificationsListController;
import mobi.telvonia.otopbeka.controllers.planner.list.PlannerListController;
import mobi.telvonia.otopbeka.controllers.quiz.list.QuizListController;
import mobi.telvonia.otopbeka.controllers.route.list.RoutesListController;
import mobi.telvonia.otopbeka.controllers.social.SocialController;
import mobi.telvonia.otopbeka.controllers.stamps.list.StampsListController;
import mobi.telvonia.otopbeka.event.BooleanFlag;
import mobi.telvonia.otopbeka.event.Delay;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

public abstract class DashboardActionController extends Controller {
    protected Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Filled by buildDashboardItems in the order of the configured modules; subclasses read it in
     * setupViews.
     */
    protected List<LayoutSchema> items;

    /**
     * Set in onCreateView and nulled after unbinding, so a repeated onDestroyView does not unbind
     * twice.
     */
    private Unbinder unbinder;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        // Binding must come before setupViews, which reads the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        // items is rebuilt from the current configuration each time the view is created.
        buildDashboardItems();
        setupViews();

        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        // super runs before unbinding here, so a subclass that must stop work while its views are
        // still bound, as LayoutSController does, has to do it before calling this method.
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Runs on every attach, not just the first, so returning to the dashboard posts the events
        // again.
        postSettingsEvents();
    }

    protected abstract void setupViews();

    protected abstract int getLayoutResId();



    protected void buildDashboardItems() {

        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();
        items = new ArrayList<>();


        // An empty module list leaves items empty, which gives a dashboard with no tiles.
        for(ModuleConfig module : appConfig.getModules()) {

            // intValue() requires a non-null module id; an id the switch does not know gives the
            // tile a null click listener.
            LayoutSchema item = new LayoutSchemaBuilder()
                    .withBackgroundColor(module.getBackgroundColor())
                    .withIconColor(module.getIconColorDefault())
                    .withIconPressedColor(module.getIconColorPressed())
                    .withClickListener(createClickListener(module.getModuleId().intValue()))
                    .withName(module.getName())
                    .withTitle(UiTools.getTitle(module))
                    .build();

            // Each tile keeps the activity that was current when the view was created.
            item.setActivity(getActivity());
            items.add(item);
        }

    }

    // Maps a module id to the action its dashboard tile opens.
    public View.OnClickListener createClickListener(int itemId){
        // Ids 1 to 15 each map to one handler. Any other id, such as 16, returns null, so that
        // tile has no click action.
        View.OnClickListener clickListener = null;

        switch (itemId){
            case 1: clickListener = view -> onScanClick(view); break;
            case 2: clickListener = view -> onNumbersClick(view); break;
            case 3: clickListener = view -> onNavigationClick(view); break;
            case 4: clickListener = view -> onNestedClick(view); break;
            case 5: clickListener = view -> onCalendarClick(view); break;
            case 6: clickListener = view -> onNewsClick(view); break;
            case 7: clickListener = view -> onLocationClick(view); break;
            case 8: clickListener = view -> onFacebookClick(view); break;
            case 9: clickListener = view -> onQuizClick(view); break;
            case 10: clickListener = view -> onCouponsClick(view); break;
            case 11: clickListener = view -> onStampsClick(view); break;
            case 12: clickListener = view -> onNotificationsClick(view); break;
            case 13: clickListener = view -> onHelpClick(view); break;
            case 14: clickListener = view -> onPlannerClick(view); break;
            case 15: clickListener = view -> onRoutesClick(view); break;
        }

        return clickListener;
    }

    private void onScanClick(View view) {
        scanQrCode();
    }
    private void onNumbersClick(View view) {
        openNumbers();
    }
    private void onPlannerClick(View view) {
        openPlanner();
    }
    private void onRoutesClick(View view) {
        openRoutes();
    }
    private void onNestedClick(View view) {
        openNested();
    }
    private void onCalendarClick(View view) {
        openCalendar();
    }
    private void onNewsClick(View view) {
        openNews();
    }
    private void onFacebookClick(View view) {
        openFacebook();
    }
    private void onQuizClick(View view) {
        openQuiz();
    }
    private void onCouponsClick(View view) {
        openCoupons();
    }
    private void onStampsClick(View view) {
        openStamps();
    }
    private void onNotificationsClick(View view) {
        openNotifications();
    }
    private void onHelpClick(View view) {
        openHelp();
    }
    private void onLocationClick(View view) {
        requestLocationPermission();
    }
    private void onNavigationClick(View view) {
        openPlanSection();
    }


    public void openPlanSection(){

        AppConfig appConfig = ThisApplication.getSettings().getAppConfig();

        // The plans type is compared with two string resources. The map type asks for location
        // permission first, while the file type and any unmatched value open the plain plan
        // screen.
        if (appConfig.getPlansType().equals(getApplicationContext().getString(R.string.modul_planow_map))) {
            openMapPlan();
        } else if (appConfig.getPlansType().equals(getApplicationContext().getString(R.string.modul_planow_plik))) {
            openPlan();
        } else openPlan();
    }

    public void postSettingsEvents(){

        // EventBus keeps the latest sticky event of each type, so subscribers that register later
        // still receive this BooleanFlag and Delay.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new BooleanFlag(false));
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new Delay(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor)));
    }

    public void openMapPlan(){
        // Both location permissions are requested together, and RxPermissions emits true only when
        // every one of them is granted.
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onPlanPermissionResult, DashboardActionController::onPlanPermissionError);
    }

    private void onPlanPermissionResult(Boolean granted) {
        // A denial does nothing, with no message and no retry.
        if (granted) {
            PlanController controller = new PlanController();
            UiTools.pushController(getActivity(), controller, "ControllerPlan", true, false);
        }
    }

    private static void onPlanPermissionError(Throwable throwable) {

    }

    public void openPlan(){
        // Unlike openMapPlan, this pushes the plan screen without asking for any permission.
        PlanController controller = new PlanController();
        UiTools.pushController(getActivity(), controller, "ControllerPlan", true, false);
    }

    public void openNews(){
        NewsController controller = new NewsController();
        UiTools.pushController(getActivity(), controller, "ControllerNews", true, false);
    }

    public void openCalendar(){
        // Every navigate call in this class casts the host activity to MainActivity, so these
        // actions require that host.
        CalendarController calendarControler = new CalendarController();

        ((MainActivity)getActivity()).navigate(new NavigationParams(calendarControler, "ControllerCalendar", true, true));
    }

    public void openNested(){
        NestedController controller = new NestedController().setHeaderVisibility(0);
        UiTools.pushController(getActivity(), controller, "ControllerNested", true, false);
    }

    public void openRoutes(){
        RoutesListController controller = new RoutesListController().setRouteId(0);
        UiTools.pushController(getActivity(), controller, "RoutesListController", true, false);
    }

    public void openPlanner(){
        PlannerListController controller = new PlannerListController();
        UiTools.pushController(getActivity(), controller, "PlannerListController", true, false);
    }

    public void openFacebook(){
        // The configured page address is later appended unchanged to the deep-link scheme.
        String facebookUrl = ThisApplication.getSettings().getAppConfig().getFacebook();
        PackageManager packageManager = getAppContext().getPackageManager();
        Intent intent;
        try {
            // getPackageInfo throws NameNotFoundException when the package named here is not
            // installed.
            PackageInfo info = packageManager.getPackageInfo("com.facebook.katana", 0);

            // A disabled app, or one below the minimum versionCode, is treated as not installed by
            // throwing the same exception. All three cases then share the in-app SocialController
            // fallback below.
            if (!info.applicationInfo.enabled || info.versionCode < 3002850)
                throw new PackageManager.NameNotFoundException();

            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("fb://facewebmodal/f?href=" + facebookUrl));

            // If no activity resolves the intent, nothing opens and the in-app fallback is not
            // used either.
            if (intent.resolveActivity(getAppContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            //navigate
            SocialController controller = new SocialController();
            ((MainActivity) getActivity()).navigate(new NavigationParams(controller, "SocialController", true, false));
        }
    }


    public void scanQrCode() {
        // The scanner opens only after the camera permission is granted.
        requestCameraPermission();
    }

    public void requestCameraPermission(){
        new RxPermissions(getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(this::onCameraPermissionResult, DashboardActionController::onCameraPermissionError);
    }

    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            ((MainActivity) getActivity()).navigate(new NavigationParams(new ScannerController(), "ControllerQrScan", true, true));
        }
    }

    private static void onCameraPermissionError(Throwable throwable) {

    }

    public void openQuiz() {
        ((MainActivity) getActivity()).navigate(new NavigationParams(new QuizListController(), "QuizListController", true, true));
    }

    public void openCoupons() {
        ((MainActivity) getActivity()).navigate(new NavigationParams(new CategoriesController().setStartPosition(Integer.valueOf(0)), "ControllerCoupons", true, true));
    }

    public void openStamps() {
        ((MainActivity) getActivity()).navigate(new NavigationParams(new StampsListController(), "StampsListController", true, true));
    }

    public void openNotifications() {
        ((MainActivity) getActivity()).navigate(new NavigationParams(new NotificationsListController(), "NotificationsListController", true, true));
    }

    public void openHelp() {

        // Unlike the other actions, this starts a separate activity instead of pushing a
        // controller.
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        startActivity(intent);
    }

    public void openNumbers() {
        ((MainActivity) getActivity()).navigate(new NavigationParams(new ControllerNumbers(), "ControllerNumbers", true, true, true));
    }

    public void requestLocationPermission(){
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onLocationPermissionResult, DashboardActionController::onLocationPermissionError);
    }

    private void onLocationPermissionResult(Boolean granted) {
        if (granted) {
            // The map opens only if permission is granted and the configuration has a main
            // location; otherwise the tap has no effect.
            Location mapPointLocation = ThisApplication.getSettings().getAppConfig().getMainLocation();

            if (mapPointLocation != null) {
                // The configured location becomes the map's starting point, and the app name
                // string is passed along with it.
                LatLng mapOrigin = new LatLng(mapPointLocation.getLatitude(), mapPointLocation.getLongitude());
                ((MainActivity)getActivity()).navigate(new NavigationParams(ControllerMap.newInstance(getResources().getString(R.string.app_name), mapOrigin), "ControllerMap", true, true, true));
            }
        }
    }


    private static void onLocationPermissionError(Throwable throwable) {

    }
}
