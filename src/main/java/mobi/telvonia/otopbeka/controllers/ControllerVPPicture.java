/*
 * Shows one picture from a list of news media, loaded with Glide on attach, and a zoom button that
 * opens the whole list in a gallery at the same position. setItems must be called before attach,
 * because onAttach indexes the list with the stored position. Detaching clears the image, and
 * destroying drops the list and the image reference.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.controllers.gallery.GalleryController;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.ui.UiTools;

@ContentView(layoutId = R.layout.fragment_vp_picture)
public class ControllerVPPicture extends ThemedController {

    @BindView(R.id.fragment_media_picture)
    protected ImageView img;
    @BindView(R.id.fragment_media_picture_resize)
    protected ImageView zoomBtn;

    private List<NewsMedia> newsItems;
    private int position;

    /**
     * Stored as given; position must be a valid index into the list.
     */
    public void setItems(List<NewsMedia> newsItems, int position) {
        this.newsItems = newsItems;
        this.position = position;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // For a null entry, any pending load on the view is cleared instead.
        if (newsItems.get(position) != null) {
            // The load is bounded by a square whose side is the screen width, and fitCenter fits
            // the picture inside it, e.g. a 1080-wide screen gives a 1080 by 1080 bound.
            Glide.with(img.getContext())
                    .load(newsItems.get(position).getUrl())
                    .apply(new RequestOptions().override(UiTools.getScreenSize(getActivity(), null).x,
                            UiTools.getScreenSize(getActivity(), null).x).fitCenter().dontAnimate())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img);
        } else {
            Glide.with(getAppContext()).clear(img);
        }

        zoomBtn.setOnClickListener(view1 -> openGallery(view1));
    }

    private void openGallery(View view) {
        ((MainActivity)getActivity()).navigate(new NavigationParams(GalleryController.newInstance(new ArrayList<>(newsItems), position), "GalleryController", true, false));
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);

        if(img != null) {
            // Cancels any load in flight and blanks the view; img is already null if onDestroy has
            // run.
            Glide.with(getAppContext()).clear(img);
            img.setImageResource(android.R.color.transparent);
            System.gc();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onDestroy() {
        newsItems = null;
        img = null;
        super.onDestroy();
    }
}
