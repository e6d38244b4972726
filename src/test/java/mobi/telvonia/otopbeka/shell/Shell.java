/*
 * Static helpers for the shell tests. setOnline replaces the active network in Robolectric's
 * shadow ConnectivityManager. tiles reads the dashboard by creating and binding a fresh view
 * holder for each position of the first RecyclerView under a root view.
 */
package mobi.telvonia.otopbeka.shell;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.AppRun;

import static org.robolectric.Shadows.shadowOf;

/** The shell tests' helpers: network state, dashboard tiles. */
public final class Shell {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Shell() {
    }

    /** The device's network: connected Wi-Fi, or none. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // "Offline" means there is no active network info at all (null). "Online" means a
        // connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Every tile the dashboard's recycler adapter holds, bound one by one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<View> tiles(View root) {
        // Takes the RecyclerView that AppRun.find matches under the root; the dashboard is
        // expected to contain one.
        RecyclerView list = (RecyclerView) AppRun.find(root, v -> v instanceof RecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own newly created and bound holder, so tiles that were never
            // laid out on screen are read as well. The holders are never attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            tiles.add(holder.itemView);
        }
        return tiles;
    }
}
