/*
 * Shows one dashboard slider image as a pager page: newInstance stores the image URL in the
 * fragment arguments, onCreateView inflates the page, binds imageElement through ButterKnife and
 * has Glide load the URL centre-cropped, and onDestroyView releases the binding.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.start_section.model.config.SliderItem;

/**
 * One page of the dashboard slider: the slider image, filling the page.
 */
public class ImageViewCarouselFragment extends Fragment {
    private static final String ARG_URL = "slider_url";

    @BindView(R.id.layout_d_fragment_image)
    ImageView imageElement;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * The slider's URL goes into the arguments, so the page can be recreated by the pager.
     */
    public static ImageViewCarouselFragment newInstance(SliderItem sliderItem) {
        ImageViewCarouselFragment fragment = new ImageViewCarouselFragment();
        Bundle args = new Bundle();
        // Only the URL is kept, since the page needs nothing else from the slider item.
        args.putString(ARG_URL, sliderItem.getUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_layout_schema_d_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The arguments exist only when the fragment came from newInstance.
        String url = getArguments().getString(ARG_URL);
        // Centre crop fills the whole page and trims the image's overflow rather than letterboxing
        // it.
        Glide.with(imageElement.getContext())
                .load(url)
                .apply(RequestOptions.centerCropTransform())
                .into(imageElement);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the page's view is gone.
        unbinder.unbind();
    }
}
