/*
 * Fragment showing one help slide from a HelpItem passed in through newInstance's argument Bundle.
 * onCreate reads the item back, and onCreateView inflates the slide, applies the theme text color
 * and fonts, fills it from the item and starts an endless pulse on the image. The slide's
 * background color is exposed to the intro pager through ISlideBackgroundColorHolder, which can
 * recolor the container through setBackgroundColor. The pulse is cancelled in onDestroyView.
 */
package mobi.telvonia.otopbeka.controllers.help;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.SVGImageView;
import mobi.telvonia.otopbeka.ui.CustomBackgroundDrawable;
import mobi.telvonia.otopbeka.ui.UiTools;

public final class HelpItemController extends Fragment implements ISlideBackgroundColorHolder {

    public ViewGroup container;
    public TextView title;
    public TextView content;

    public SVGImageView image;
    private HelpItem item;
    private AnimatorSet pulseAnim;

    /**
     * Use this factory rather than the constructor: the item must be in the arguments for onCreate
     * to find it, including after the fragment is recreated.
     */
    public static HelpItemController newInstance(HelpItem item) {
        final HelpItemController fragment = new HelpItemController();
        final Bundle args = new Bundle();
        args.putSerializable("HELP_ITEM", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // The item must be present, because onCreateView and getDefaultBackgroundColor read it
        // without a null check.
        if (args != null) {
            item = (HelpItem) args.getSerializable("HELP_ITEM");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.controller_help_item, container, false);

        final LinearLayout containerLayout = view.findViewById(R.id.help_conainer);
        title = view.findViewById(R.id.help_title);
        content = view.findViewById(R.id.help_content);
        image = view.findViewById(R.id.help_image);

        this.container = containerLayout;


        // The theme text color is applied first so that a per-item text color set below overrides
        // it.
        UiTools.setPrimaryTextColor(getContext(), title, content);

        UiTools.applyTypeface(UiTools.FontWeight.bold, title);
        UiTools.applyTypeface(UiTools.FontWeight.light, content);

        this.container.setBackgroundColor(item.getBackgroundColor());
        // The image is shown as a background drawable built from the item's image name and size.
        image.setBackground(new CustomBackgroundDrawable(getContext(), item.getImageName(), item.getImageHeight(), item.getImageWidth()));
        title.setText(item.getTitle());
        content.setText(item.getContent());
        if (item.getTextColor() != null) {
            title.setTextColor(item.getTextColor());
            content.setTextColor(item.getTextColor());
        }

        // Endless gentle pulse of the image
        final ObjectAnimator animX = ObjectAnimator.ofFloat(image, "scaleX", 1f, 1.05f);
        // The scale goes from 1.0 to 1.05 over 1000 ms and then reverses, so each full pulse out
        // and back takes 2 seconds and repeats forever.
        animX.setDuration(1000);
        animX.setRepeatCount(ObjectAnimator.INFINITE);
        animX.setRepeatMode(ObjectAnimator.REVERSE);
        final ObjectAnimator animY = ObjectAnimator.ofFloat(image, "scaleY", 1f, 1.05f);
        animY.setDuration(1000);
        animY.setRepeatCount(ObjectAnimator.INFINITE);
        animY.setRepeatMode(ObjectAnimator.REVERSE);
        final AnimatorSet animSet = new AnimatorSet();
        // X and Y run together, so the image grows evenly.
        animSet.playTogether(animX, animY);
        animSet.start();
        // Kept so that onDestroyView can cancel it; an infinite animator does not stop on its own.
        pulseAnim = animSet;

        return view;
    }

    @Override
    public int getDefaultBackgroundColor() {
        return item.getBackgroundColor();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Skipped until onCreateView has set container.
        if (container != null) {
            container.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onDestroyView() {
        if (pulseAnim != null) {
            pulseAnim.cancel();
            pulseAnim = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
