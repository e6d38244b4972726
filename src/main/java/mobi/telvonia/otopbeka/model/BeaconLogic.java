/*
 * Turns ranging callbacks into a periodic nearest-beacon decision. start builds a scanner for one
 * uuid region, with this object as both region and range listener, holds a partial wake lock, and
 * schedules a Timer whose ticks post the scan Runnable to the main thread. Ranging callbacks
 * refill the shared beacons map. The Runnable copies the map, sorts it by distance and picks the
 * first entry that has a distance. When that entry's major is one of four known values, it brings
 * MainActivity forward if needed and posts NodeList and NodeRef events on EventBus. stop undoes
 * all of this.
 */
package mobi.telvonia.otopbeka.model;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import mobi.telvonia.otopbeka.AppConstants;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.tree.NodeList;
import mobi.telvonia.otopbeka.tree.NodeRef;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.greenrobot.eventbus.EventBus;

public class BeaconLogic implements BeaconRangeListener, RegionListener {

    /**
     * Keyed "major:minor". Ranging callbacks write it while the main-thread Runnable reads it,
     * which the concurrent map allows without locking.
     */
    private ConcurrentHashMap<String, BeaconInfo> beacons = new ConcurrentHashMap<>();

    private static BeaconLogic instance;
    private PowerManager.WakeLock wl;
    private Context context;
    private BeaconScanner scanner;
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    private Runnable scan;
    private boolean running = false;
    private boolean started = false;

    private BeaconLogic() {
    }

    public static BeaconLogic getInstance() {
        if (instance == null) {
            instance = new BeaconLogic();
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Below Lollipop, compares the package of the top running task with this package. From
     * Lollipop on, it uses this process's importance and also counts a locked screen as
     * foreground, so no activity is launched while the keyguard is up.
     */
    private boolean isAppInForeground(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String currentActivity = am.getRunningTasks(1).get(0).topActivity.getPackageName();
            return currentActivity.toLowerCase().equals(context.getPackageName().toLowerCase());
        }

        final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        return runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                || ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    public void start(Context context, String beaconsUuid) {
        this.context = context.getApplicationContext();
        wl = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "otopbeka:beacons");
        // One region: every beacon carrying the configured uuid.
        Region region = new Region("beacons", Identifier.parse(beaconsUuid), null, null);
        // The same region object keys both listener maps, so RegionMonitor and RangeDispatcher
        // route its callbacks back to this instance.
        scanner = new BeaconScanner(this.context, Collections.singletonList(region),
                new RegionMonitor(Collections.singletonMap(region, this)),
                new RangeDispatcher(Collections.singletonMap(region, this)));
        running = true;
        updateWakeLock(true);
        UiTools.setScanningActive(true);
        timer = new Timer();
        // Posting through a main-looper Handler moves each Timer tick off the Timer thread, so the
        // scan and the EventBus posts run on the main thread.
        handler = new Handler(Looper.getMainLooper());

        scan = new Runnable() {

            private String lastCpMinor = null;
            private String lastCpMajor = null;

            @Override
            public void run() {
                // Works on a snapshot so that sorting is not affected by ranging callbacks
                // replacing entries.
                List<BeaconInfo> sortedBeacons = new ArrayList<>(beacons.values());

                // Sorts by ascending distance, for example 0.8 m before 2.5 m; a pair with a
                // missing distance makes the comparator return 1.
                Collections.sort(sortedBeacons, (b1, b2) -> {
                    if (b1.getDistance() == null || b2.getDistance() == null)
                        return 1;
                    return b1.getDistance().compareTo(b2.getDistance());
                });


                for (BeaconInfo tmpBeacon : sortedBeacons) {
                    Log.e("BeaconLogic", "Beacon details MINOR ID: " + tmpBeacon.getMinor() + " MAJOR ID: " + tmpBeacon.getMajor() + " shouldBeConsidered: ID1: " + tmpBeacon.getUuid() + tmpBeacon.hasDistance() + " distance: " + tmpBeacon.getDistance());
                }

                BeaconInfo winner = null;
                // Takes the first sorted beacon that has a distance; once winner is set, later
                // ones are passed over.
                for (BeaconInfo bi : sortedBeacons) {
                    if (winner == null && bi.hasDistance()) winner = bi;
                }

                Log.e("BeaconLogic", "                                        ");
                Log.e("BeaconLogic", "-----------------------------------------");
                Log.e("BeaconLogic", "-----------------------------------------");

                if (winner != null) {

                    Log.e("BeaconLogic", "WINNER = beacon details MINOR ID: " + winner.getMinor() + " MAJOR ID: " + winner.getMajor() + " shouldBeConsidered: " + winner.hasDistance() + " distance: " + winner.getDistance());

                    // Only the four configured majors trigger a notification, each labelled with
                    // its own constant. Any other major still updates the last-seen fields below.
                    if (winner.getMajor().equals(AppConstants.FIRST_MAJOR)) {
                        notifyWinner(AppConstants.FIRST_MAJOR, sortedBeacons, winner);
                    } else if (winner.getMajor().equals(AppConstants.SECOND_MAJOR)) {
                        notifyWinner(AppConstants.SECOND_MAJOR, sortedBeacons, winner);
                    } else if (winner.getMajor().equals(AppConstants.THIRD_MAJOR)) {
                        notifyWinner(AppConstants.THIRD_MAJOR, sortedBeacons, winner);
                    } else if (winner.getMajor().equals(AppConstants.FOURTH_MAJOR)) {
                        notifyWinner(AppConstants.FOURTH_MAJOR, sortedBeacons, winner);
                    }

                    lastCpMinor = winner.getMinor();
                    lastCpMajor = winner.getMajor();
                } else {
                    Log.e("BeaconLogic", "Did not found closest beacon that i should consider or downloading files ATM!");
                }
                Log.e("BeaconLogic", "-----------------------------------------");

            }

        };

        timerTask = new TimerTask() {
            @Override
            public void run() {
                BeaconLogic.this.handler.post(BeaconLogic.this.scan);
            }

        };


        // First tick at delay 0, then one every SCAN_PERIOD milliseconds at a fixed rate.
        timer.scheduleAtFixedRate(timerTask, 0, AppConstants.SCAN_PERIOD);

        started =

                true;

    }

    /**
     * Posts the whole sorted list as a NodeList first, then labels the winner and posts it as a
     * NodeRef, so subscribers see the list before the winner.
     */
    private void notifyWinner(String label, List<BeaconInfo> tmpCps, BeaconInfo winner) {
        if (!isAppInForeground(context)) {
            // NEW_TASK is required to start an activity from a non-activity context, and
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
            // one.
            Intent dialogIntent = new Intent(context, MainActivity.class);
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
        }

        EventBus.getDefault().post(new NodeList(tmpCps));

        winner.setLabel(label);

        EventBus.getDefault().post(new NodeRef(winner));
    }

    /**
     * BEAcon scanner and any other running stuff from it
     */
    public void stop() {
        // Each teardown step is null-checked, so stop does not throw before start or on a second
        // call. A cancelled Timer cannot be reused, and start creates a new one.
        running = false;
        started = false;
        updateWakeLock(false);
        beacons.clear();

            if (scanner != null)
                scanner.stop();
            if (handler != null)
                handler.removeCallbacks(scan);
            if (timerTask != null)
                timerTask.cancel();
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }

    }


    /**
     * Each ranging result is the set of beacons heard now, keyed by major and minor.
     */
    @Override
    public void onBeaconsRanged(Collection<Beacon> collection, Region region) {
        // Clearing before the refill means a beacon missing from this result drops out at once,
        // and an empty collection empties the map.
        beacons.clear();
        for (Beacon beacon : collection) {
            BeaconInfo beaconInfo = new BeaconInfo(beacon);
            // The uuid is not part of the key, but the region already limits results to the one
            // configured uuid.
            beacons.put(beaconInfo.getMajor() + ":" + beaconInfo.getMinor(), beaconInfo);
        }
    }

    /**
     * Leaving the region forgets the beacons seen in it.
     */
    @Override
    public void onRegionVisibilityChanged(Region region, BeaconVisibility state) {
        // VISIBLE changes nothing.
        if (state == BeaconVisibility.INVISIBLE) beacons.clear();
    }

    @Override
    public void onRegionStateDetermined(Region region, BeaconVisibility state) {
        // The initial state is treated like a transition, so starting outside the region also
        // clears the map.
        onRegionVisibilityChanged(region, state);
    }

    /**
     * The isHeld checks keep acquire and release balanced; a wake lock is reference counted by
     * default, and stop may run more than once.
     */
    private void updateWakeLock(boolean acquire) {
        if (wl != null) {
            if (acquire) {
                if (!wl.isHeld()) {
                    wl.acquire();
                }
            } else {
                if (wl.isHeld()) {
                    wl.release();
                }
            }
        }
    }
}
