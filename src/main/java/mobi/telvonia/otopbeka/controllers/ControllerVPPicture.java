package mobi.telvonia.otopbeka.controllers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.a.a.c.d.c.c_2;
import com.a.a.e_2;
import com.a.a.g.g;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.controllers.gallery.GalleryController;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsItem;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.ui.UiTools;

@ContentView(layoutId = R.layout.fragment_vp_picture)
public class ControllerVPPicture extends ThemedController {

    @BindView(R.id.fragment_media_picture)
    protected ImageView img;
    @BindView(R.id.fragment_media_picture_resize)
    protected ImageView zoomBtn;

    private List<NewsItem> newsItems;
    private int position;

    /**
     * Must be called before onAttach; position indexes into newsItems.
     */
    public void setItems(List<NewsItem> newsItems, int position) {
        this.newsItems = newsItems;
        this.position = position;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // A null entry at position takes the other branch, which passes only img and no URL.
        if (newsItems.get(position) != null) {
            e_2.b(img.getContext())
                    .a(newsItems.get(position).getUrl())
                    .a(new g().a(UiTools.getScreenSize(getActivity(), null).x,
                            UiTools.getScreenSize(getActivity(), null).x).f().h())
                    .a(c_2.c())
                    .a(img);
        } else {
            e_2.b(getAppContext()).a(img);
        }

        zoomBtn.setOnClickListener(view1 -> openGallery(view1));
    }

    private void openGallery(View view) {
        ((MainActivity)getActivity()).pushController(new NavigationParams(GalleryController.newInstance(new ArrayList<>(newsItems), position), "GalleryController", true, false));
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);

        if(img != null) {
            e_2.b(getAppContext()).a(img);
            // Setting a transparent resource drops the displayed picture from the view.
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
        // Fields are cleared before super.onDestroy so the list and view are not held past
        // destruction.
        newsItems = null;
        img = null;
        super.onDestroy();
    }
}
