/*
 * Callbacks MainPresenter uses to drive the main screen: player access, progress ticks, messages,
 * loaded controllers, the beacon queue and per-module click listeners.
 */
package mobi.telvonia.otopbeka.activities.main;

import android.view.View;

import mobi.telvonia.otopbeka.activities.main.model.StringPair;
import mobi.telvonia.otopbeka.model.BeaconInfo;
import mobi.telvonia.otopbeka.services.PlayerService;

public interface MainView {
    
    PlayerService getPlayerService();
    
    void updateProgress();

    void setProgressVisible(boolean visible);

    void showMessage(String text);

    void onControllerLoaded(StringPair controller);

    void showPendingItem(BeaconInfo beaconInfo, int size);

    void onItemsChanged();

    void onItemsEmpty();
    
    View.OnClickListener getItemClickListener(int itemId);

}
