package mobi.telvonia.otopbeka.adapters;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.support.RouterPagerAdapter;

import java.util.List;

import mobi.telvonia.otopbeka.controllers.ControllerVPMP3;
import mobi.telvonia.otopbeka.controllers.ControllerVPMP4;
import mobi.telvonia.otopbeka.controllers.ControllerVPPicture;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;

/**
 * One page per media entry, each hosted in its own child router: audio entries get a
 * ControllerVPMP3, video entries a ControllerVPMP4 and pictures a ControllerVPPicture. Entries of
 * an unknown type leave their page empty.
 */
public class ControllerPagerAdapter extends RouterPagerAdapter {

    private final List<NewsMedia> items;

    public ControllerPagerAdapter(Controller host, List<NewsMedia> items) {
        super(host);
        this.items = items;
    }

    @Override
    public void configureRouter(Router router, int position) {
        // A restored router already has its page.
        if (router.hasRootController()) {
            return;
        }
        NewsMedia item = items.get(position);
        Controller page = null;
        switch (item.getMediaType()) {
            case MP3:
                ControllerVPMP3 audio = new ControllerVPMP3();
                audio.setNewsDetails(item);
                page = audio;
                break;
            case MP4:
                ControllerVPMP4 video = new ControllerVPMP4();
                video.setNewsItem(item);
                page = video;
                break;
            case PICTURE:
                ControllerVPPicture picture = new ControllerVPPicture();
                picture.setItems(items, position);
                page = picture;
                break;
            default:
                break;
        }
        if (page != null) {
            router.setRoot(RouterTransaction.with(page));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Tabs are numbered from 1.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position + 1);
    }
}
