/*
 * Plays one news video with a play button and a background image that fade out when playback
 * starts and fade back in when it is paused. onAttach builds the two fades, chooses between a
 * stored copy and the remote URL, and registers on the EventBus; onDetach unregisters and pauses.
 * onPlayButtonClick locks further clicks until the listener on the running fade unlocks them, and
 * a Marker event pauses playback the same way. setNewsItem must be called before attach, because
 * onAttach reads the item's URL.
 */
package mobi.telvonia.otopbeka.controllers;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.event.Marker;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentView(layoutId = R.layout.fragment_vp_mp4)
public class ControllerVPMP4 extends ThemedController {

    /**
     * Its URL is played; it is read in onAttach, so it must already be set by then.
     */
    private NewsMedia newsItem;
    /**
     * True until adjustVideoSize has run once; after that the computed size is kept.
     */
    private boolean layoutAdjusted = true;
    /**
     * Cleared when a click starts a fade and set again by the fade listener, so clicks during a
     * fade are ignored (500 ms to show, 1000 ms to hide including its offset).
     */
    private boolean buttonReady = true;
    /**
     * Flipped at the end of every fade, so it turns true after the first hide fade completes and
     * false after the next show fade; the click handler uses it to choose between pausing and
     * starting.
     */
    private boolean buttonVisible;
    private AlphaAnimation hideAnimation;
    private AlphaAnimation showAnimation;
    /**
     * Set by the completion listener so that the next playVideo rewinds before starting.
     */
    private boolean playbackCompleted;

    @BindView(R.id.mp4_content)
    protected View content;
    @BindView(R.id.nutkibg)
    protected ImageView bg;
    @BindView(R.id.video)
    protected VideoView videoView;
    @BindView(R.id.playButton)
    protected ImageButton imageButton;

    @OnClick(R.id.playButton)
    public void onPlayButtonClick() {

        if (!buttonReady) {
            return;
        }

        buttonReady = false;
        // After a hide fade has finished, this branch pauses and fades both views back in.
        if (buttonVisible) {
            videoView.pause();
            imageButton.startAnimation(showAnimation);
            bg.startAnimation(showAnimation);
        } else {
            buttonReady = false;
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                // Sizes the view on the first start only, then plays and fades out both views.
                adjustVideoSize();
                playVideo();
                imageButton.startAnimation(hideAnimation);
                bg.startAnimation(hideAnimation);
            }
        }
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // Needed for onEvent to receive Marker events.
        EventBus.getDefault().register(this);

        // Toggles the button state once a fade has finished
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                buttonVisible = !buttonVisible;
                buttonReady = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        bg.setBackgroundColor(UiTools.getColor(
                view.getContext(),
                UiTools.ColorKey.alternativeColor
        ));

        UiTools.setFileBackground(view.getContext(),imageButton, AppConfig.getIconFile(IconSet.Icon.i_video_play));

        // The fade-in runs from transparent to opaque over 500 ms, and fillAfter keeps the final
        // alpha once it ends.
        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(500);
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(listener);

        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(500);
        // The fade-out waits 500 ms before its own 500 ms run, so the button stays visible for
        // half a second after playback starts and the listener fires about 1000 ms after the
        // click.
        hideAnimation.setStartOffset(500);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(listener);

        // Only records the completion; the button is not faded back in here.
        videoView.setOnCompletionListener(mp -> onVideoCompleted(mp));

        // Offline, the locally stored copy of the video is played
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            // The last path segment of the URL is the stored file name, e.g. "videos/clip.mp4"
            // gives "clip.mp4" in the MP4 storage directory; a URL without '/' is used whole,
            // since lastIndexOf returns -1 and substring(0) is the full string.
            videoView.setVideoPath(StorageManager.peekInstance().getFile(newsItem.getUrl().substring(newsItem.getUrl().lastIndexOf('/')+1), StorageManager.StorageDir.MP4).getAbsolutePath());
        } else {
            videoView.setVideoPath(newsItem.getUrl());
        }

    }

    private void onVideoCompleted(MediaPlayer mp){
        playbackCompleted = true;
    }

    @Override
    protected void onDetach(View view) {

        EventBus.getDefault().unregister(this);

        if(videoView.isPlaying()){
            videoView.pause();
        }

        super.onDetach(view);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Subscribe
    public void onEvent(Marker event) {
        // Only a playing video is paused; otherwise the event starts no fade.
        if (videoView.isPlaying()) {
            videoView.pause();
            imageButton.startAnimation(showAnimation);
            bg.startAnimation(showAnimation);
        }
    }

    public void setNewsItem(NewsMedia newsItem) {
        this.newsItem = newsItem;
    }

    public void playVideo() {
        ((MainActivity) getActivity()).getBottomBar().hide();
        if(!playbackCompleted){
            videoView.start();
        } else {
            // After a completed run, rewinding to 0 and clearing the flag make the replay begin at
            // the start.
            videoView.seekTo(0);
            videoView.start();
            playbackCompleted = false;
        }
    }

    public void adjustVideoSize() {
        if (layoutAdjusted) {
            int h1 = content.getHeight();

            // Scales the video to the container height using the layout's width to height ratio
            ViewGroup.LayoutParams p = videoView.getLayoutParams();
            int vh = p.height;
            int vw = p.width;
            float aspectRatio = (float) vw / vh;

            // For example, layout params of 160 by 90 and a container 720 high give a ratio of
            // about 1.78 and a width of 1280.
            p.width = (int) (h1 * aspectRatio);
            p.height = h1;

            videoView.setLayoutParams(p);

            layoutAdjusted = false;
        }
    }

}
