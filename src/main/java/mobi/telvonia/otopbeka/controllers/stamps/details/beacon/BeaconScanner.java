/*
 * Ranges nearby beacons whose first identifier is the configured UUID, and posts one EmptyHolderB
 * on the EventBus when the nearest of them carries the given major and minor values. The
 * constructor adds parsers for several layouts and binds to the beacon service. Once
 * onBeaconServiceConnect runs, it builds the region, starts ranging and adds a notifier. Each
 * ranging result is sorted by distance and only the closest beacon is checked; a match posts the
 * event and calls stopScanning, which tears down ranging, notifiers and the binding.
 */
package mobi.telvonia.otopbeka.controllers.stamps.details.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.stamps.details.holder.EmptyHolderB;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.greenrobot.eventbus.EventBus;

public class BeaconScanner implements BeaconConsumer {
    /**
     * Guards sentCount, which ranging callbacks read and update.
     */
    private final Object lock;
    private BeaconManager beaconManager;
    private String major;
    private String minor;
    /**
     * Null until onBeaconServiceConnect builds it, so stopScanning relies on the service having
     * connected first.
     */
    private Region region;
    private Context context;
    /**
     * Counts posted events; the check in the notifier keeps it at zero or one for the life of this
     * instance.
     */
    private int sentCount = 0;

    public BeaconScanner(Context c, String majorKey, String minorKey){
        context = c;
        major = majorKey;
        minor = minorKey;
        beaconManager = BeaconManager.getInstanceForApplication(context);
        lock = new Object();
        // Keeps scanning in foreground mode with a 100 ms pause between scan cycles.
        beaconManager.setBackgroundMode(false);
        beaconManager.setForegroundBetweenScanPeriod(100);

        // modyfikator altbeacons
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));

        // eddystone TLM
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("x,s:0-1=feaa,m:2-2=20,d:3-3,d:4-5,d:6-7,d:8-11,d:12-15"));

        // eddystone UID
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19"));

        // eddystone URL
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("s:0-1=feaa,m:2-2=10,p:3-3:-41,i:4-20v"));

        // iBeacon
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));

        // Binding connects asynchronously and ends in onBeaconServiceConnect, so constructing a
        // scanner is enough to start ranging.
        beaconManager.bind(this);
    }

    public void stopScanning(){
        // A RemoteException here is only printed, so the notifiers are still removed and the
        // service is still unbound.
        try {
            beaconManager.stopMonitoringBeaconsInRegion(region);
            beaconManager.stopRangingBeaconsInRegion(region);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        beaconManager.removeAllMonitorNotifiers();
        beaconManager.removeAllRangeNotifiers();
        beaconManager.unbind(this);
    }



    /**
     * The beacon manager binds through this context, which is the one passed to the constructor.
     */
    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public void onBeaconServiceConnect() {
        // The region matches on the configured UUID alone, with no major or minor, so every beacon
        // with that UUID is ranged and the key check happens in the notifier.
        AppConfig settings = ThisApplication.getSettings().getAppConfig();
        ArrayList<Identifier> identifiers = new ArrayList<>();
        identifiers.add(Identifier.parse(settings.getBeaconsUuid()));
        region = new Region(Identifier.parse(settings.getBeaconsUuid()).toString(), identifiers);

        try {
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
                List<Beacon> beacons = new ArrayList<>();
                beacons.addAll(collection);
                // nearest beacon first
                Collections.sort(beacons, new Comparator<Beacon>() {
                    @Override
                    public int compare(final Beacon beacon1,
                                       final Beacon beacon2) {
                        return Double.compare(beacon1.getDistance(),
                                beacon2.getDistance());
                    }
                });
                // An empty result does nothing and ranging goes on.
                if (beacons.size() > 0) {
                    Beacon beacon = beacons.iterator().next();
                    Log.e("BeaconScanner", "Something" + beacon.getIdentifiers().size());
                    // Only beacons with at least three identifiers have a second and third to
                    // compare; these are matched as strings, e.g. identifiers uuid, "5", "7" match
                    // major "5" and minor "7".
                    if(beacon.getIdentifiers().size() > 2 && beacon.getId2().toString().equals(BeaconScanner.this.major) && beacon.getId3().toString().equals(BeaconScanner.this.minor)){
                        // If several callbacks match, only the first posts an event.
                        synchronized (lock){
                            if(sentCount == 0){
                                Log.e("BeaconScanner", "Event send");
                                EventBus.getDefault().post(new EmptyHolderB());
                                sentCount++;
                            }
                            Log.e("BeaconScanner", "Found beacon");
                        }
                        // Stops ranging and unbinds after the first match, so later results do not
                        // post again.
                        stopScanning();
                    }
                }
            }
        });

        try {
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {   }

    }

    /**
     * Forwards binding to the stored context on behalf of the beacon manager.
     */
    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        context.bindService(intent, serviceConnection,Context.BIND_AUTO_CREATE );
        return false;
    }
}
