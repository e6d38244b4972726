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
        List<com.bluelinelabs.conductor.RouterTransaction> stack = router(main).getBackstack();
        return stack.get(stack.size() - 1).controller();
    }

    /** The first view of the type below the view. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the dashboard tile titled so, as bound by the dashboard's recycler adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clickTile(View root, String title) {
        RecyclerView list = find(root, RecyclerView.class);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (AppRun.texts(holder.itemView).contains(title)) {
                clickable(holder.itemView).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every tile the dashboard's recycler adapter holds, bound one by one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> tileTitles(View root) {
        RecyclerView list = find(root, RecyclerView.class);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(String.join(" ", AppRun.texts(holder.itemView)));
        }
        return titles;
    }
}
