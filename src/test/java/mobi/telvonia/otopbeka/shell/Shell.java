package mobi.telvonia.otopbeka.shell;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** The shell tests' helpers: network state, the main screen's router, dashboard tiles. */
public final class Shell {

    private Shell() {
    }

    /** The device's network: connected Wi-Fi, or none. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The router the main screen attached to its controller container. */
    public static Router router(MainActivity main) {
        return Conductor.attachRouter(main, main.findViewById(R.id.controller_container), null);
    }

    public static Controller top(MainActivity main) {
        return router(main).getBackstack().get(router(main).getBackstackSize() - 1).controller();
    }

    /** The first view below the view that passes the test. */
    public static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every tile the dashboard's recycler adapter holds, bound one by one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<View> tiles(View root) {
        RecyclerView list = (RecyclerView) find(root, v -> v instanceof RecyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            tiles.add(holder.itemView);
        }
        return tiles;
    }
}
