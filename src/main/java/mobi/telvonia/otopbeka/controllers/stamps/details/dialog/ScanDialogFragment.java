/*
 * Shows a titleless scan dialog that ends when the user reaches a given beacon, enters a code, or
 * moves to QR scanning for a campaign. newInstance stores the campaign id and the major and minor
 * keys in the argument Bundle, and onCreate reads them back. The keys configure the BeaconScanner
 * that onCreateView or onResume creates and that onPause stops and drops. While registered on the
 * EventBus, the fragment dismisses on an EmptyHolderB from the scanner or on any StringHolder,
 * including the one its send button posts. The QR button asks for camera permission and, when it
 * is granted, navigates MainActivity to the QR scan controller.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.dialog;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.tbruyelle.rxpermissions.RxPermissions;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.ScannerController;
import mobi.telvonia.otopbeka.controllers.stamps.details.beacon.BeaconScanner;
import mobi.telvonia.otopbeka.controllers.stamps.details.holder.EmptyHolderB;
import mobi.telvonia.otopbeka.controllers.stamps.details.holder.StringHolder;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanDialogFragment extends DialogFragment {
    private TextView bottomSheetText;
    private TextView sendButton;
    private TextView qrButton;
    private TextInputLayout numberInputLayout;
    private EditText numberField;
    private LinearLayout bottomSheet;
    private TextView infoText;
    private LinearLayout sendContainer;
    private LinearLayout qrContainer;
    private LinearLayout sendColorContainer;
    private LinearLayout qrColorContainer;
    private View divider;
    /**
     * Null when no scan is running; initScanner sets it and onPause clears it.
     */
    private BeaconScanner scanner;
    /**
     * Kept so onDestroyView can cancel the endless pulse animation.
     */
    private AnimatorSet pulseAnim;
    private String majorKey;
    private String minorKey;
    /**
     * newInstance unboxes this into the Bundle, so passing a null campId throws
     * NullPointerException there.
     */
    private Integer campId;

    public ScanDialogFragment() {}

    public static ScanDialogFragment newInstance(Integer campId, String majorKey, String minorKey) {
        Bundle args = new Bundle();
        args.putInt("CAMP_ID_SCAN", campId);
        args.putString("MAJOR_KEY", majorKey);
        args.putString("MINOR_KEY", minorKey);
        ScanDialogFragment fragment = new ScanDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onResume, unregistered in onPause, so events are received
        // while the dialog is resumed.
        EventBus.getDefault().register(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProgressDialogNew);

        // With no arguments the id and both keys stay null, and the scanner then compares beacon
        // values against null keys.
        if (getArguments() != null) {
            campId = getArguments().getInt("CAMP_ID_SCAN");
            majorKey = getArguments().getString("MAJOR_KEY");
            minorKey = getArguments().getString("MINOR_KEY");
        }
    }

    @Override
    public void onPause() {
        // Stops the scan that initScanner started.
        scanner.stopScanning();
        // Cleared so that the next onResume builds a new scanner, because the stopped one has been
        // unbound from the service.
        scanner = null;
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, and onCreate has already
        // registered before the first onResume.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initScanner();
    }

    /**
     * Posted by BeaconScanner once the nearest beacon carries this dialog's major and minor keys.
     */
    @Subscribe
    public void onEvent(EmptyHolderB empty){
        dismiss();
    }

    /**
     * Any StringHolder posted while the dialog is resumed closes it, not only one sent from this
     * dialog.
     */
    @Subscribe
    public void onEvent(StringHolder string){
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View rootView = inflater.inflate(R.layout.scan_dialog, container);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        SVGImageView icon = (SVGImageView) rootView.findViewById(R.id.scan_dialog_image);

        numberField            = (EditText)rootView.findViewById(R.id.scan_dialog_number);
        sendButton        = (TextView)rootView.findViewById(R.id.scan_dialog_send);
        qrButton          = (TextView)rootView.findViewById(R.id.scan_dialog_qr);
        bottomSheet       = (LinearLayout)rootView.findViewById(R.id.bottom_sheet);
        infoText          = (TextView)rootView.findViewById(R.id.scan_dialog_text);
        qrColorContainer  = (LinearLayout) rootView.findViewById(R.id.scan_dialog_color_container_qr);
        qrContainer  = (LinearLayout) rootView.findViewById(R.id.scan_dialog_container_qr);
        sendColorContainer = (LinearLayout) rootView.findViewById(R.id.scan_dialog_color_container_send);
        sendContainer     = (LinearLayout) rootView.findViewById(R.id.scan_dialog_container_send);
        numberInputLayout              = (TextInputLayout) rootView.findViewById(R.id.scan_dialog_number_input);
        divider   = (View) rootView.findViewById(R.id.campaign_divider);

        divider.setBackgroundColor(UiTools.getColor(getActivity(), UiTools.ColorKey.kolor2));
        qrButton.setBackgroundColor(UiTools.getColor(getActivity(), UiTools.ColorKey.alternativeColor));
        sendButton.setBackgroundColor(UiTools.getColor(getActivity(), UiTools.ColorKey.alternativeColor));


        bottomSheetText     = (TextView)rootView.findViewById(R.id.scan_dialog_bottom_sheet_text);
        // Keeps the soft keyboard hidden when the dialog opens, even though it holds a text field.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bottomSheetText.setTextColor(UiTools.getColor(getActivity(), UiTools.ColorKey.alternativeColor));
        bottomSheetText.setBackgroundColor(UiTools.getColor(getActivity(), UiTools.ColorKey.primaryColor));

        qrButton.setTextColor(UiTools.getColor(getActivity(), UiTools.ColorKey.primaryColor));
        sendButton.setTextColor(UiTools.getColor(getActivity(), UiTools.ColorKey.primaryColor));
        bottomSheetText.setBackgroundColor(UiTools.getColor(getActivity(), UiTools.ColorKey.primaryColor));

        UiTools.applyTypeface(UiTools.FontWeight.bold, bottomSheetText,numberField,sendButton,qrButton,infoText);

        // Tapping the bottom sheet's text expands the sheet, which holds the code field and the
        // send and QR buttons.
        bottomSheetText.setOnClickListener(this::expandBottomSheet);
        numberInputLayout.setTypeface(UiTools.getTypeface(UiTools.FontWeight.light));
        AppConfig settings = ThisApplication.getSettings().getAppConfig();
        // Draws the beacons-off icon at 355 by 355 from the configured icon set.
        UiTools.setSizedFileBackground(getActivity(), icon, AppConfig.getIconFile(IconSet.Icon.i_beacons_off),355,355,settings.getOthersElements());


        // Pulses the icon: alpha 0 to 1 and scale 0.8 to 0.88 over 1 s, reversing with no end. It
        // stops only when onDestroyView cancels it.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(icon, View.ALPHA, 0.0f, 1.0f);
        fadeIn.setDuration(1000);
        fadeIn.setRepeatCount(ValueAnimator.INFINITE);
        fadeIn.setRepeatMode(ValueAnimator.REVERSE);


        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0.8f, 0.88f);
        scaleX.setDuration(1000);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);


        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0.8f, 0.88f);
        scaleY.setDuration(1000);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet animatorSetA1 = new AnimatorSet();
        animatorSetA1.playTogether(
                fadeIn,
                scaleX,
                scaleY
        );
        animatorSetA1.start();
        pulseAnim = animatorSetA1;

        sendButton.setOnClickListener(this::onSendClick);
        qrButton.setOnClickListener(this::onQrClick);


        // onCreateView runs before onResume, so the scan starts here and the later call in
        // onResume finds the scanner already set.
        initScanner();


        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (pulseAnim != null) {
            pulseAnim.cancel();
            pulseAnim = null;
        }
        super.onDestroyView();
    }

    /**
     * Forces the bottom sheet open, whatever its current state.
     */
    private void expandBottomSheet(View view) {
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Blank input posts nothing; input such as "123" posts StringHolder("123"), which this
     * dialog's own subscriber receives, so the dialog then dismisses.
     */
    private void onSendClick(View sView) {
        if(!numberField.getText().toString().equals("")){
            EventBus.getDefault().post(new StringHolder(numberField.getText().toString()));
        }
    }


    /**
     * Errors from the permission request are dropped, so a failed request leaves the dialog open
     * with nothing shown.
     */
    private static void ignorePermissionError(Throwable throwable) {

    }

    /**
     * A denied permission leaves the dialog open; when it is granted, the host is cast to
     * MainActivity and sent to the QR scan controller for this campaign before the dialog closes.
     */
    private void onCameraPermission(Boolean granted) {
        if(granted){
            ((MainActivity) getActivity()).navigate(new NavigationParams(
                    new ScannerController().setTargetId(campId), "ControllerQrScan", true, false, true));
            dismiss();
        }
    }

    private void onQrClick(View qrView) {


        // RxPermissions delivers the result asynchronously to onCameraPermission, or an error to
        // ignorePermissionError.
        new RxPermissions(getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(this::onCameraPermission,ScanDialogFragment::ignorePermissionError);
    }


    /**
     * The major and minor keys passed in are the ones onCreate read from the arguments.
     */
    private void initScanner(){
        // Creates the scanner only if none is running, so a rebuilt view does not start a
        // second one.
        if(scanner== null)
            scanner = new BeaconScanner(getActivity(), majorKey,minorKey);
    }
}
