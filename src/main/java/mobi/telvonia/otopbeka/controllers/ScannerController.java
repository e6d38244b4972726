/*
 * Scans QR codes with the camera and acts on what it reads. Stamp codes are posted to the server
 * for targetId, item and category codes or a bare integer open the matching screen, and other
 * codes are ignored. onCreateView binds the views, and onAttach styles them and calls
 * startDetector and then startCameraPreview. The detection callback stops the preview before
 * acting on a code. The preview restarts when a code is rejected, when the stamp request fails or
 * is refused, and when the activity resumes; it stops on pause and detach, and the detector is
 * released on detach and destroy.
 */
package mobi.telvonia.otopbeka.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;

import java.io.IOException;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.CouponDetailsController;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.CategoriesController;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.nested.list.NestedController;
import mobi.telvonia.otopbeka.controllers.stamps.details.dialog.CollectedDialogFragment;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.response.CouponWrapper;
import mobi.telvonia.otopbeka.controllers.stamps.details.model.response.CouponsResponse;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.qrScanner.CameraDetector;
import mobi.telvonia.otopbeka.qrScanner.CameraSourcePreview;
import mobi.telvonia.otopbeka.qrScanner.FrameMetadata;
import mobi.telvonia.otopbeka.qrScanner.GraphicOverlay;
import mobi.telvonia.otopbeka.qrScanner.QrDetectionProcessor;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.AuthHelper;
import mobi.telvonia.otopbeka.ui.UiTools;

public class ScannerController extends Controller {

    @BindView(R.id.container)
    protected RelativeLayout container;
    @BindView(R.id.preview)
    protected CameraSourcePreview preview;
    @BindView(R.id.fireFaceOverlay)
    protected GraphicOverlay graphicOverlay;

    @BindView(R.id.qr_top_info)
    protected TextView topInfo;
    @BindView(R.id.qr_bottom_info)
    protected TextView bottomInfo;
    @BindView(R.id.qr_bottom_info_text)
    protected TextView bottomInfoBold;
    @BindView(R.id.qr_frame)
    protected SVGImageView qrFrame;

    /**
     * Most recent offline snackbar; onDetach dismisses it.
     */
    private com.google.android.material.snackbar.Snackbar noInternetSnackbar;
    /**
     * Created by startDetector and reused while non-null; startCameraPreview sets it to null when
     * the camera cannot be started.
     */
    private CameraDetector cameraSource;
    private boolean detectionPaused;

    /**
     * Last reply to the stamp request, read later by showCoupons.
     */
    private CouponsResponse stampResponse;
    /**
     * Sent as the "id" field of the stamp request; setTargetId returns this so it can be chained
     * after construction.
     */
    private Integer targetId;

    private Unbinder unbinder;

    public ScannerController setTargetId(Integer targetId) {
        this.targetId = targetId;
        return this;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // The result is ignored: when offline the snackbar is shown and scanning still starts.
        isNetworkAvailable();
        detectionPaused = false;
        UiTools.setPrimaryTextColor(getActivity(), topInfo, bottomInfo, bottomInfoBold);
        UiTools.applyTypeface(UiTools.FontWeight.regular, topInfo, bottomInfo);
        UiTools.applyTypeface(UiTools.FontWeight.bold, bottomInfoBold);

        topInfo.setText(getActivity().getString(R.string.qr_scanner_top_info));
        bottomInfo.setText(Html.fromHtml(getActivity().
                getString(R.string.qr_scanner_bottom_info_karta_tatra).replace("\n","<br>")));

        qrFrame.setSVG(AppConfig.getIconFile(IconSet.Icon.i_scanner_edge));

        // The detector must exist before startCameraPreview, which does nothing while cameraSource
        // is null.
        startDetector();

        startCameraPreview();
    }

    private void startDetector() {
        // An existing detector is kept, and each call only installs a fresh processor on it.
        if (cameraSource == null) {
            cameraSource = new CameraDetector(getActivity(), graphicOverlay);
        }

        cameraSource.setProcessor(new QrDetectionProcessor() {
            @Override
            protected void onSuccess(List<FirebaseVisionBarcode> modelice, FrameMetadata frame, GraphicOverlay graphicOverlay) {
                super.onSuccess(modelice, frame, graphicOverlay);

                // Markers are tested in the order stamp, items, category, bare integer, so a code
                // containing both "stamp_" and "items_" is treated as a stamp.
                for (int x = 0; x < modelice.size(); x++) {
                    String theQRCode = modelice.get(x).getRawValue();
                    if (theQRCode == null) {
                        continue;
                    }

                    if (theQRCode.contains("stamp_")) {
                        // Stopped like the other branches, so one code sends one stamp request.
                        preview.stop();

                        // With limit -1 empty parts are kept, and index 1 is the text between the
                        // first marker and any later one, e.g. "shop_stamp_A7" gives "A7", while a
                        // code ending in the marker gives an empty code.
                        String[] splited = theQRCode.split("stamp_", -1);
                        String splitedCode = splited[1];
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                        addStamp(getActivity(), splitedCode);

                    } else if (theQRCode.contains("items_")) {
                        preview.stop();
                        String[] splited = theQRCode.split("items_", -1);
                        String splitedCode = splited[1];

                        // Only an optionally signed run of digits is accepted, e.g. "items_42"
                        // opens item 42 while "items_4a" restarts the preview and shows a toast.
                        if (splitedCode.matches("-?\\d+")) {
                            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);

                            ((MainActivity) getActivity()).navigate(new NavigationParams(new ItemController().setItemId(Integer.parseInt(splitedCode)), "ItemController", true, false));
                        } else {

                            try {
                                // Restarts the preview without passing the overlay, unlike
                                // startCameraPreview.
                                preview.start(cameraSource);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            Toast.makeText(getActivity(), "Nieprawidłowy kod QR", Toast.LENGTH_LONG).show();
                        }
                    } else if (theQRCode.contains("category_")) {
                        preview.stop();
                        String[] splited = theQRCode.split("category_", -1);
                        String splitedCode = splited[1];

                        // The number goes to setHeaderVisibility of a new NestedController.
                        if (splitedCode.matches("-?\\d+")) {
                            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                            ((MainActivity) getActivity()).navigate(new NavigationParams(new NestedController().setHeaderVisibility(Integer.parseInt(splitedCode)), "NestedController", true, false));
                        } else {

                            try {
                                preview.start(cameraSource);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(getActivity(), "Nieprawidłowy kod QR", Toast.LENGTH_LONG).show();
                        }
                    } else if (theQRCode != null && theQRCode.matches("-?\\d+")) {
                        preview.stop();
                        ((MainActivity) getActivity()).navigate(new NavigationParams(new ItemController().setItemId(Integer.parseInt(theQRCode)), "ItemController", true, false));
                    }
                }

            }

            @Override
            protected void onFailure(Exception e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Posts the scanned code for targetId with the user's uuid and handles the reply on the
     * callback.
     */
    public void addStamp(final Context context, String code){

        ApiService apiService = ApiClient.createService(ApiService.class);

        JsonObject params = new JsonObject();
        // The body has three fields: the user's uuid, targetId as "id" and the scanned code.
        params.add("uuid", new Gson().toJsonTree(AuthHelper.getInstance(getView().getContext()).getUuid()));
        params.add("id", new Gson().toJsonTree(targetId));
        params.add("code", new Gson().toJsonTree(code));

        Call<CouponsResponse> call = apiService.addCampaignStampByCode(params);

        // The call runs asynchronously, and the preview stays stopped until a callback restarts it
        // or the controller leaves the screen.
        call.enqueue(new Callback<CouponsResponse>() {
            @Override
            public void onResponse(Call<CouponsResponse> call, Response<CouponsResponse> response) {

                // Stored in a field because showCoupons reads it from there rather than taking it
                // as an argument.
                stampResponse = response.body();

                // A missing body, as Retrofit gives for a non-2xx reply, or a body without a
                // response object is treated as a bad stamp code.
                if(stampResponse != null && stampResponse.getResponse() != null) {

                    // A true status carries the server's message; otherwise the stamp was added
                    if(Boolean.parseBoolean(stampResponse.getResponse().getStatus())) {

                        // Boolean.parseBoolean yields true only for "true" in any letter case, so
                        // a null or any other status goes to the success branch below.
                        Toast.makeText(getActivity(), stampResponse.getResponse().getMessage(), Toast.LENGTH_LONG).show();
                        // Scanning resumes so another code can be tried.
                        startCameraPreview();

                    }else {

                        Toast.makeText(getActivity(), "Dodane pieczątkę", Toast.LENGTH_LONG).show();
                        // Coupons in the reply open the coupon screens; with none, the controller
                        // goes back through the activity's back press.
                        if(stampResponse.getCoupons() != null && stampResponse.getCoupons().size() > 0) {
                            showCoupons(getActivity());
                            return;
                        }
                        getActivity().onBackPressed();
                    }
                } else{
                    Toast.makeText(getActivity(), "Zły kod QR pieczątki", Toast.LENGTH_LONG).show();
                    startCameraPreview();
                }
            }

            @Override
            public void onFailure(Call<CouponsResponse> call, Throwable t) {
                // A network or conversion failure is only logged, and scanning then resumes.
                Log.e("Error", "failure while adding stamp");
                startCameraPreview();
            }
        });

    }

    public void showCoupons(Context context) {
        if(stampResponse.getCoupons() != null && stampResponse.getCoupons().size() > 0) {

            CollectedDialogFragment.newInstance().show(getActivity().getFragmentManager(), "CollectedDialog");

            // A single coupon opens its detail screen, with the first element cast to
            // CouponWrapper; two or more open the categories list at position 0.
            if (stampResponse.getCoupons().size() == 1) {
                ((MainActivity) context).navigate(new NavigationParams(new CouponDetailsController()
                        .setCouponId(((CouponWrapper) stampResponse.getCoupons().get(0)).getCouponId())
                        , "ControllerCouponDetail", true, false));
            } else {
                ((MainActivity) context).navigate(new NavigationParams(new CategoriesController().setStartPosition(0), "CouponsController", true, false));
            }
        }
        else{
            Toast.makeText(getActivity(), "Brak przyznanych kuponów", Toast.LENGTH_LONG).show();
        }
    }

    private void startCameraPreview() {
        // Nothing starts without a detector; after a start failure it stays null until
        // startDetector runs again on attach or after permissions are granted.
        if (cameraSource != null) {
            try {
                // preview is null once onDestroyView has unbound the views.
                if (preview == null) {
                    Log.d("SCANNER_ML", "resume: Preview is null");
                    return;
                }
                // A missing overlay is only logged, and the preview is still started with it.
                if (graphicOverlay == null) {
                    Log.d("SCANNER_ML", "resume: graphOverlay is null");
                }
                preview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                Log.e("SCANNER_ML", "Unable to start camera source.", e);
                // Clearing the detector makes later calls here do nothing until a new one is
                // created.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    private void showNoInternetSnackbar() {
        // An indefinite snackbar stays until it is dismissed or replaced; its retry action runs
        // the connectivity check again.
        noInternetSnackbar = com.google.android.material.snackbar.Snackbar.make(container, getActivity().getString(R.string.no_internet_connection), com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE)
                .setAction(getActivity().getString(R.string.no_internet_connection_retry_btn), view -> onRetryClick(view))
                .setActionTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor));
        noInternetSnackbar.show();
    }

    private void onRetryClick(View view) {
        // If the device is still offline, this shows another snackbar and replaces the stored
        // reference.
        isNetworkAvailable();
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        Log.d("SCANNER_ML", "onResume");
        startCameraPreview();
    }

    @Override
    protected void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

        // The view may already be unbound while this controller waits in the back stack.
        if (preview != null) {
            preview.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);

        // preview is still bound here, because Conductor detaches the view before onDestroyView
        // unbinds it.
        preview.stop();

        if (noInternetSnackbar != null) {
            noInternetSnackbar.dismiss();
        }

        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    private String[] getRequestedPermissions() {
        // Reads every permission the manifest requests, not only the camera one; a lookup failure
        // or an empty list gives an empty array.
        String[] permissions = null;
        try {
            PackageInfo packageInfo = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = packageInfo.requestedPermissions;
            if (permissions != null && permissions.length > 0) {
                return permissions;
            }
        } catch (Exception ignored) {
        }
        return new String[0];
    }

    private boolean hasAllPermissions() {
        // For an empty array the loop never runs and the method returns true.
        for (String permission : getRequestedPermissions()) {
            if (!hasPermission(getActivity(), permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("SCANNER_ML", "Permission granted!");
        // The request code and results are ignored; the detector and preview restart only if every
        // requested permission is now granted.
        if (hasAllPermissions()) {
            startDetector();
            startCameraPreview();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private static boolean hasPermission(Context context, String permission) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            Log.i("SCANNER_ML", "Permission granted: " + permission);
            return true;
        }
        Log.i("SCANNER_ML", "Permission NOT granted: " + permission);
        return false;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_qr, container, false);
        // The unbinder is kept so that onDestroyView can null the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        if (unbinder != null) {
            // After this every bound view field is null, which the null checks in onActivityPaused
            // and startCameraPreview rely on.
            unbinder.unbind();
            unbinder = null;
        }
    }

    public boolean isNetworkAvailable() {

        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // Both connected and connecting count as available; no active network, or a disconnected
        // one, shows the snackbar and returns false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        showNoInternetSnackbar();
        return false;
    }

}
