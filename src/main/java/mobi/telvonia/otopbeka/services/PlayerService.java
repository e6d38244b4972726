/*
 * Plays one audio source at a time on a private looper thread that a bound client drives through
 * the binder. onBind starts that thread and its Handler. playSource, stopPlayback and requestPause
 * post their work to that thread, while the position, duration and playing queries read the player
 * directly on the caller's thread. currentPath and completed decide whether playSource resumes the
 * current player or builds a new one. Results go out over the default EventBus: the track duration
 * after preparing, and an empty event on completion.
 */
package mobi.telvonia.otopbeka.services;

import android.app.IntentService;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import mobi.telvonia.otopbeka.activities.main.model.EmptyHolder;
import mobi.telvonia.otopbeka.activities.main.model.IntegerHolder;

import org.greenrobot.eventbus.EventBus;

public class PlayerService extends IntentService {

    /**
     * Hands bound clients a direct reference to the service so they can call its public methods.
     */
    public final static class PlayerBinder extends Binder {
        private PlayerService service;
        private PlayerBinder(PlayerService service) {
            this.service = service;
        }
        public PlayerService getService() {
            return this.service;
        }
    }

    /**
     * Belongs to the looper thread started in onBind; while it is null, the posting methods drop
     * their requests.
     */
    private Handler handler;
    private PlayerBinder binder = new PlayerBinder(this);
    private MediaPlayer mediaPlayer;
    private String currentPath;
    /**
     * Set by the completion listener so that the next playSource builds a fresh player even for
     * the same path.
     */
    private boolean completed;

    public PlayerService() {
        super("PLAYER_SERVICE");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The handler is assigned on the new thread, so it can still be null for a short time
        // after onBind returns.
        if(handler == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    handler = new Handler();
                    Looper.loop();
                }
            }).start();
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The release runs on the looper thread, and releasePlayer then quits that thread's
        // looper, ending the thread; nulling handler lets the next onBind start a new one.
        handler.post(() -> releasePlayer());
        handler = null;
        return super.onUnbind(intent);
    }

    private void releasePlayer() {
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Looper.myLooper().quit();
    }

    @Override
    protected void onHandleIntent(Intent intent) {}

    public String getCurrentPath() {
        return currentPath;
    }

    public void playSource(String path) {
        if(handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Makes sure a player exists for the resume branch below, which calls start
                    // without a null check.
                    if(mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        completed = false;
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                completed = true;
                                EventBus.getDefault().post(new EmptyHolder());
                            }
                        });
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    }

                    try {
                        // Rebuild when nothing has been played yet, when the path differs ignoring
                        // case, or when the last track finished; otherwise resume. For example,
                        // after pausing "a.mp3", playSource("A.MP3") resumes it, while
                        // playSource("b.mp3") rebuilds.
                        if(TextUtils.isEmpty(currentPath) || !currentPath.equalsIgnoreCase(path) || completed) {
                            if(mediaPlayer != null) {
                                // stop is only issued once a path has been recorded, which happens
                                // only after an earlier source reached start.
                                if(!TextUtils.isEmpty(currentPath)) {
                                    mediaPlayer.stop();
                                }
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }

                            mediaPlayer = new MediaPlayer();
                            completed = false;
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    completed = true;
                                    EventBus.getDefault().post(new EmptyHolder());
                                }
                            });
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.setDataSource(path);
                            // prepare blocks this looper thread, not the caller, until the source
                            // is ready; the duration posted next is only known after it.
                            mediaPlayer.prepare();
                            EventBus.getDefault().post(new IntegerHolder(mediaPlayer.getDuration()));
                            mediaPlayer.seekTo(0);
                            mediaPlayer.start();
                            // Recorded only after start succeeds, so a failed load leaves no path
                            // to resume.
                            currentPath = path;
                        } else {
                            mediaPlayer.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed setDataSource or prepare drops the player and clears the path,
                        // so the next call rebuilds from scratch.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        currentPath = null;
                    }

                }
            });
        }
    }

    /**
     * Unlike playback calls, this runs on the caller's thread and does nothing when no player
     * exists.
     */
    public void seekTo(Integer position) {
        if(mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Reports 0 when no player exists, as getDuration does.
     */
    public Integer getPosition() {
        if(mediaPlayer == null)
            return 0;
        return mediaPlayer.getCurrentPosition();
    }

    public Integer getDuration() {
        if(mediaPlayer == null)
            return 0;
        return mediaPlayer.getDuration();
    }


    /**
     * Posted to the looper thread that owns the player. Clearing currentPath makes the next playSource
     * build a new player.
     */
    public void stopPlayback() {
        if(handler != null) {
            handler.post(() -> {
                if(!TextUtils.isEmpty(currentPath)) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                currentPath = null;
            });
        }
    }

    /**
     * Posted so the pause runs in order after any pending playSource on the looper thread.
     */
    public void requestPause() {
        if(handler != null) {
            handler.post(() -> pausePlayer());
        }
    }

    private void pausePlayer() {
        // Only a playing player is paused; in any other state the call does nothing.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        if(mediaPlayer == null) return false;

        return mediaPlayer.isPlaying();
    }


}
