package mobi.telvonia.otopbeka.activities.main.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.telvonia.otopbeka.ui.UiTools;

/**
 * Tells the one listener set through ThisApplication.setConnectionListener whether the device is
 * online after each connectivity change.
 */
public class ConnectionBroadcast extends BroadcastReceiver {

    public interface ConnectionListener {
        void onConnectionChanged(boolean connected);
    }

    public static ConnectionListener connectionListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectionListener != null) {
            connectionListener.onConnectionChanged(UiTools.isNetworkAvailable(context));
        }
    }
}
