/*
 * Connects AltBeacon's service to the listeners. It registers an iBeacon parser and binds the
 * BeaconManager service with itself as consumer. Once the service connects, it adds the given
 * monitor and range notifiers and starts both monitoring and ranging for every region. stop
 * unbinds this consumer.
 */
package mobi.telvonia.otopbeka.model;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import java.util.List;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;

public class BeaconScanner implements BeaconConsumer {

    private Context context;
    private BeaconManager beaconManager;
    private List<Region> regions;
    private RegionMonitor monitorNotifier;
    private RangeDispatcher rangeNotifier;

    /**
     * Reads iBeacon frames and binds to the beacon service; onBeaconServiceConnect then starts
     * monitoring and ranging the regions.
     */
    public BeaconScanner(Context context, List<Region> regions, RegionMonitor monitorNotifier, RangeDispatcher rangeNotifier) {
        this.context = context;
        this.regions = regions;
        this.monitorNotifier = monitorNotifier;
        this.rangeNotifier = rangeNotifier;
        beaconManager = BeaconManager.getInstanceForApplication(context);
        // iBeacon
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        // bind returns before the connection is made; nothing is scanned until
        // onBeaconServiceConnect runs.
        beaconManager.bind(this);
    }

    public void stop() {
        if (beaconManager != null) {
            beaconManager.unbind(this);
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        beaconManager.addMonitorNotifier(monitorNotifier);
        beaconManager.addRangeNotifier(rangeNotifier);

        try {
            startMonitoring();
        } catch (RemoteException e) {
            // The exception is only printed, and regions after the one that failed are not
            // started.
            e.printStackTrace();
        }
    }

    private void startMonitoring() throws RemoteException {
        for (Region region : regions) {
            beaconManager.startMonitoringBeaconsInRegion(region);
            beaconManager.startRangingBeaconsInRegion(region);
        }

    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        // Always binds with BIND_AUTO_CREATE, whatever flags are passed in.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return false;
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

}
