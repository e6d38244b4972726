/*
 * Controls one audio page in a pager. Depending on whether this page believes it is playing, the
 * play button either opens the page's media URL or cached file through UiTools or asks the
 * MainActivity's player service to pause. Two booleans, playing and canPlay, together with the
 * shared UiTools enabled flag, decide what a click does. On detach and on a PausePlaybackEvent,
 * the player is paused if it is running while that flag is unset. setNewsDetails must supply the
 * media before the button is used.
 */
package mobi.telvonia.otopbeka.controllers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.event.PausePlaybackEvent;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Simple controller for an audio page in a ViewPager.
 */
@ContentView(layoutId = R.layout.fragment_vp_mp3)
public class ControllerVPMP3 extends ThemedController {

    @BindView(R.id.nutkibg)
    protected ImageView bg;
    @BindView(R.id.playButton)
    protected ImageButton imageButton;
    @BindView(R.id.mp4_content)
    protected View content;
    /**
     * Both fades share a listener whose end callback flips playing and sets canPlay back to true.
     */
    private AlphaAnimation fadeIn;
    private AlphaAnimation fadeOut;
    /**
     * False only while a click is being handled; clicks that arrive while it is false do nothing.
     */
    private boolean canPlay = true;
    /**
     * Whether this page believes it started playback; each pause or open that this page performs
     * flips it.
     */
    private boolean playing;
    private NewsMedia newsDetails;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Returns no view of its own; the ContentView annotation names fragment_vp_mp3 as the
        // layout.
        return null;
    }

    @OnClick(R.id.playButton)
    public void onPlayButtonClick() {
        // When the shared flag is set, a click only pauses a running player and clears the flag,
        // without changing playing.
        if (UiTools.getEnabledFlag()) {
            if (((MainActivity) getActivity()).getPlayerService().isPlaying()) {
                ((MainActivity) getActivity()).getPlayerService().requestPause();
            }
            UiTools.setEnabledFlag(false);
        } else if (canPlay) {
            // Blocks further clicks until this branch finishes.
            canPlay = false;
            if (!playing) {
                canPlay = false;
                // If the player is already playing, the first click only pauses it, and a later
                // click opens this page's media. Example: with an idle player and playing false,
                // the URL opens and playing becomes true; the next click pauses and sets playing
                // to false.
                if (((MainActivity) getActivity()).getPlayerService().isPlaying()) {
                    ((MainActivity) getActivity()).getPlayerService().requestPause();
                    canPlay = true;
                } else {
                    UiTools.openUrlOrCachedFile(newsDetails.getUrl(), getActivity());
                    playing = !playing;
                    canPlay = true;
                }
            } else {
                ((MainActivity) getActivity()).getPlayerService().requestPause();
                playing = !playing;
                canPlay = true;
            }
        }

    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        EventBus.getDefault().register(this);
        final Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playing = !playing;
                canPlay = true;
            }
        };
        bg.setBackgroundColor(UiTools.getColor(view.getContext(), UiTools.ColorKey.alternativeColor));
        UiTools.setFileBackground(view.getContext(), imageButton, AppConfig.getIconFile(IconSet.Icon.i_audio_play));

        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.setFillAfter(true);
        fadeIn.setAnimationListener(listener);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        // fadeOut waits 500 ms and then fades over 500 ms; setFillAfter keeps each animation's
        // final alpha once it ends.
        fadeOut.setStartOffset(500);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(listener);
    }

    @Override
    protected void onDetach(View view) {
        // Unregisters before the super call, matching the registration in onAttach.
        EventBus.getDefault().unregister(this);

        // Pauses only when the shared flag is clear, so playback started while the flag is set
        // keeps running after the page leaves.
        if (((MainActivity) getActivity()).getPlayerService().isPlaying() && !UiTools.getEnabledFlag()) {
            ((MainActivity) getActivity()).getPlayerService().requestPause();
        }
        super.onDetach(view);
    }

    @Subscribe
    public void onEvent(PausePlaybackEvent event) {

        // Uses the same condition as onDetach, but here playing is also flipped and clicks are
        // re-enabled, since the page stays attached.
        if (((MainActivity) getActivity()).getPlayerService().isPlaying() && !UiTools.getEnabledFlag()) {
            ((MainActivity) getActivity()).getPlayerService().requestPause();
            playing = !playing;
            canPlay = true;
        }
    }

    /**
     * Supplies the media whose URL a play click opens; it must be set before the first click,
     * which reads newsDetails.
     */
    public void setNewsDetails(NewsMedia newsDetails) {
        this.newsDetails = newsDetails;
    }
}
