/*
 * Shows one media item's image in a pinch-zoomable view, with an optional caption and a close
 * button. The item must be set through setNewsItem before the controller attaches, because
 * onAttach reads it only once: it starts the Glide load and then fills or hides the caption.
 * onDetach cancels the load and blanks the view. onDestroy drops the item and image-view
 * references.
 */
package mobi.telvonia.otopbeka.controllers.gallery.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.ui.UiTools;

@ContentView(layoutId = R.layout.gallery_image_zoom)
public class PhotoZoomController extends ThemedController  {

    @BindView(R.id.gallery_item_zoom)
    protected PhotoView img;

    @BindView(R.id.gallery_item_btn_close)
    protected ImageView btnClose;

    @BindView(R.id.gallery_item_description)
    protected TextView description;

    private NewsMedia newsItem;

    /**
     * Returns this so the call can be chained onto construction. Passing null makes onAttach clear
     * the image and hide the caption.
     */
    public PhotoZoomController setNewsItem(NewsMedia newsItem) {
        this.newsItem = newsItem;

        return this;
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);

        if (newsItem != null) {
            // Both override sizes are the screen width, so on a 1080-pixel-wide screen Glide
            // decodes into at most 1080x1080 and fitCenter keeps the aspect ratio inside it. A
            // tenth-size thumbnail shows first, and skipMemoryCache keeps the full bitmap out of
            // Glide's memory cache.
            Glide.with(img.getContext())
                    .load(newsItem.getUrl())
                    .apply(new RequestOptions().override(UiTools.getScreenSize(getActivity(), null).x, UiTools.getScreenSize(getActivity(), null).x).fitCenter().skipMemoryCache(true).dontAnimate())
                    .thumbnail(0.1f)
                    .into(img);

        } else {
            Glide.with(getAppContext()).clear(img);
        }

        btnClose.setOnClickListener(this::onCloseClicked);

        // The caption shows only for a non-null, non-empty description. Otherwise GONE removes the
        // caption from the layout so the image gets its space.
        if (newsItem != null && newsItem.getDescription() != null && !newsItem.getDescription().equals("")) {
            UiTools.setScaledTextSize(getAppContext(), 1.0f, description);
            UiTools.applyTypeface(UiTools.FontWeight.regular, description);
            description.setText(newsItem.getDescription());
        }
        else
            description.setVisibility(View.GONE);
    }

    private void onCloseClicked(View view) {
        getActivity().onBackPressed();
    }

    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);

        // Clears any pending request or cached bitmap
        if (img != null) {
            Glide.with(getAppContext()).clear(img);
            // A transparent resource replaces the content so the view no longer holds the old
            // bitmap.
            img.setImageResource(android.R.color.transparent);
            System.gc();
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        layoutInflater.inflate(R.layout.gallery_image_zoom, viewGroup, false);
        return null;
    }

    @Override
    public void onDestroy() {


        newsItem = null;
        img = null;

        super.onDestroy();
    }
}
