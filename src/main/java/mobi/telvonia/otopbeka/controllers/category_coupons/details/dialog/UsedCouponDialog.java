/*
 * Asks the user to confirm using a coupon, in a dialog with no title and two buttons. Confirming
 * posts a CouponUsedEvent on the default EventBus and closes the dialog; declining or tapping the
 * background only closes it. All styling and click wiring happen in onCreateView, so the buttons
 * do nothing before the view has been built.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.details.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.event.CouponUsedEvent;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;

public class UsedCouponDialog extends DialogFragment {


    private AppCompatButton orderButton;
    private AppCompatButton declineButton;
    private TextView messageView;


    public static UsedCouponDialog newInstance() {
        // The argument bundle is empty; the dialog takes no parameters.
        Bundle args = new Bundle();
        UsedCouponDialog fragment = new UsedCouponDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style drops the title here, and requestFeature below removes the window title as
        // well.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProgressDialogNew);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.used_dialog, container);
        // getDialog() is available here because DialogFragment creates the dialog before asking
        // for its view. requestFeature has to run before the dialog's content is set, which
        // happens after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        orderButton = view.findViewById(R.id.used_dialog_order);
        declineButton = view.findViewById(R.id.used_dialog_decline);
        messageView = (TextView) view.findViewById(R.id.textView3);

        // Each button gets a rounded stroke in one theme colour and text in the other. The order
        // button has an alternative-colour border with primary text; the decline button is the
        // reverse.
        UiTools.setCornerStrokeBackground(getDialog().getContext(), (orderButton),
                UiTools.getColor(getDialog().getContext(), UiTools.ColorKey.alternativeColor), 0, 1);
        UiTools.setCornerStrokeBackground(getDialog().getContext(), (declineButton),
                UiTools.getColor(getDialog().getContext(), UiTools.ColorKey.primaryColor), 0, 1);

        UiTools.applyTypeface(UiTools.FontWeight.regular, orderButton, declineButton);
        UiTools.applyTypeface(UiTools.FontWeight.bold, messageView);

        // Both button labels are scaled by a factor of 1.2.
        UiTools.setScaledTextSize(getActivity(), 1.2f, new TextView[]{orderButton, declineButton});
        orderButton.setTextColor(UiTools.getColor(getActivity(), UiTools.ColorKey.primaryColor));
        declineButton.setTextColor(UiTools.getColor(getActivity(), UiTools.ColorKey.alternativeColor));

        // A tap on the root view, outside the buttons, closes the dialog just like decline.
        view.setOnClickListener((View v) -> {
            onBackgroundClick(v);
        });

        declineButton.setOnClickListener((View v) -> {
            onDeclineClick(v);
        });

        orderButton.setOnClickListener((View v) -> {
            onOrderClick(v);
        });

        return view;
    }


    private void onBackgroundClick(View view) {
        dismiss();
    }

    private void onDeclineClick(View view) {
        dismiss();
    }

    private void onOrderClick(View view) {
        // The event carries no data, so receivers learn only that a use was confirmed. It is
        // posted before dismiss.
        EventBus.getDefault().post(new CouponUsedEvent());
        dismiss();
    }

}
