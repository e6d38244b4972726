/*
 * Drives the audio player through the main screen's audio bar against Robolectric's fake media
 * player. Sources are registered with ShadowMediaPlayer before use. The player service is bound
 * before the app starts, and playback is opened through UiTools. Time moves forward only when the
 * main looper is idled, and assertions read the service's own state alongside the bar's views.
 */
package mobi.telvonia.otopbeka.shell;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.services.PlayerService;
import mobi.telvonia.otopbeka.ui.UiTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** An audio source plays in the bound service; the bar shows title, time and seek, pauses, hides and ends. */
    @Test
    public void audioBarPlaysPausesSeeksHidesAndEnds() {
        String url = System.getProperty("api.base.url") + "files/audio.wav";
        // Registers a 5000 ms source so the fake player can prepare it; this duration becomes the
        // seek bar's maximum.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Bound before the activity starts, and the next assertion checks the activity holds this
        // same instance.
        PlayerService service = AppRun.bindPlayer();
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });
        assertEquals(service, main.getPlayerService());

        UiTools.openUrlOrCachedFile(url, main);
        AppRun.waitFor("playback", service::isPlaying);
        SeekBar seek = main.findViewById(R.id.audio_seek);
        AppRun.waitFor("the duration", () -> seek.getMax() == 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.audio_container).getVisibility());
        assertEquals("audio.wav", ((TextView) main.findViewById(R.id.audio_title)).getText().toString());
        // Advancing 2100 ms of virtual time takes playback past two seconds, so the elapsed label
        // reads 0:02 and progress is at least 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AppRun.waitFor("the running time", () -> "0:02".contentEquals(((TextView) main.findViewById(R.id.audio_live_duration)).getText()));
        assertTrue(seek.getProgress() >= 2000);

        // Invokes the listener as a user drag would, with fromUser true, to move to 3000 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 3000, true);
        AppRun.waitFor("the seek", () -> service.getPosition() >= 3000);

        // The play button toggles: the first click pauses and the second resumes.
        main.findViewById(R.id.audio_play_btn).performClick();
        AppRun.waitFor("the pause", () -> !service.isPlaying());
        main.findViewById(R.id.audio_play_btn).performClick();
        AppRun.waitFor("playing again", service::isPlaying);
        main.findViewById(R.id.audio_hide_btn).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.audio_container).getVisibility());
        // Hiding the bar also pauses playback.
        AppRun.waitFor("the pause on hide", () -> !service.isPlaying());

        // The floating button brings the bar back, and playback resumes only after the play button
        // is tapped.
        main.findViewById(R.id.audio_floating_button).performClick();
        main.findViewById(R.id.audio_play_btn).performClick();
        AppRun.waitFor("playing again", service::isPlaying);
        // From around 3000 ms, three more seconds run past the 5000 ms end, so completion resets
        // progress to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppRun.waitFor("the end of playback", () -> seek.getProgress() == 0 && !service.isPlaying());
        // After completion the button shows the play icon again.
        assertEquals(R.drawable.audio_play, shadowOf(((android.widget.ImageView) main.findViewById(R.id.audio_play_btn)).getDrawable()).getCreatedFromResId());
        assertFalse(service.isPlaying());
    }

    /** A source that cannot be opened plays nothing; the one played before it plays again when asked. */
    @Test
    public void unreadableSourceLeavesThePlayerReadyForTheNext() {
        String url = System.getProperty("api.base.url") + "files/audio.wav";
        String missing = System.getProperty("api.base.url") + "files/missing.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Opening this source throws, and the player has to survive it for the next source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("not found"));
        // as on a device, a player asked to start in a wrong state goes to its error state and plays nothing
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        PlayerService service = AppRun.bindPlayer();
        MainActivity main = AppRun.startApp("EN", (name, activity) -> { });

        UiTools.openUrlOrCachedFile(url, main);
        AppRun.waitFor("playback", service::isPlaying);
        UiTools.openUrlOrCachedFile(missing, main);
        // The failed source leaves the player stopped.
        AppRun.waitFor("the unreadable source", () -> !service.isPlaying());
        UiTools.openUrlOrCachedFile(url, main);
        // The current path confirms that the first source is playing again and not some leftover
        // state.
        AppRun.waitFor("playing again", () -> service.isPlaying() && url.equals(service.getCurrentPath()));
    }
}
