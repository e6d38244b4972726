/*
 * Shows a titleless confirmation dialog whose icon fades in over 2 s while growing from half to
 * full size over 1 s. A tap on the icon or anywhere on the root view dismisses it and posts an
 * EmptyHolderC on the EventBus. newInstance gives it an empty argument Bundle.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.stamps.details.holder.EmptyHolderC;
import mobi.telvonia.otopbeka.ui.UiTools;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;

import org.greenrobot.eventbus.EventBus;

public class CollectedDialogFragment extends DialogFragment {
    private TextView textView;

    public CollectedDialogFragment() {}

    public static CollectedDialogFragment newInstance() {
        Bundle args = new Bundle();
        CollectedDialogFragment fragment = new CollectedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProgressDialogNew);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.collected_dialog, container);

        // The no-title feature is requested here, before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        textView = (TextView)rootView.findViewById(R.id.textView2);
        UiTools.applyTypeface(UiTools.FontWeight.bold, textView);

        SVGImageView icon = (SVGImageView) rootView.findViewById(R.id.scan_dialog_image);


        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(icon, View.ALPHA, 0.0f, 1.0f);
        fadeIn.setDuration(2000);


        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 0.5f, 1f);
        scaleX.setDuration(1000);


        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 0.5f, 1f);
        scaleY.setDuration(1000);

        // The scale animators finish after 1 s while the fade runs on to 2 s; none repeat, so the
        // icon ends fully visible at full size.
        AnimatorSet animatorSetA1 = new AnimatorSet();
        animatorSetA1.playTogether(
                fadeIn,
                scaleX,
                scaleY
        );
        animatorSetA1.start();

        rootView.setOnClickListener(this::onRootClick);
        icon.setOnClickListener(this::onImageClick);

        return rootView;
    }

    /**
     * Dismisses first and then posts EmptyHolderC; onImageClick does the same, so both taps have
     * one effect.
     */
    private void onRootClick(View rootView) {
        dismiss();
        EventBus.getDefault().post(new EmptyHolderC());
    }

    private void onImageClick(View iconView) {
        dismiss();
        EventBus.getDefault().post(new EmptyHolderC());
    }
}
