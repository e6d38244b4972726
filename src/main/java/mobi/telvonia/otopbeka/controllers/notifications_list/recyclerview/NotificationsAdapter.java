/*
 * RecyclerView adapter for the notification list that holds no items itself: the presenter
 * supplies the count and the item list, and binds and animates each row. A non-null entry becomes
 * a notification row and a null entry a loading row, and each holder receives the context and
 * presenter. The load-more listener is only stored here, with a getter and setter.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import lombok.Setter;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.notifications_list.NotificationsListPresenter;
import mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders.LoadingHolder;
import mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders.NotificationsHolder;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed on to every holder, and NotificationsHolder.setDate casts it to MainActivity.
     */
    private Context context;
    @Getter
    @Setter
    private OnLoadMoreListener listener;

    private final NotificationsListPresenter presenter;


    public NotificationsAdapter(NotificationsListPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // The codes come from getItemViewType: 100 means a notification row and 200 the loading
        // row. Any other code falls back to a notification row.
        switch (viewType) {
            case 100:
                v = inflater.inflate(R.layout.notifications_item, parent, false);
                holder = new NotificationsHolder(v, context, presenter);
                break;
            case 200:
                v = inflater.inflate(R.layout.notifications_item_loading, parent, false);
                holder = new LoadingHolder(v, context, presenter);
                break;
            default:
                v = inflater.inflate(R.layout.notifications_item, parent, false);
                holder = new NotificationsHolder(v, context, presenter);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For notification rows the presenter fills the holder and then animates it at this
        // position. Any other holder, here only LoadingHolder, goes to bindLoadingItem.
        if(holder instanceof NotificationsHolder) {
            presenter.bindItem(position, holder);
            presenter.animateItemIn(position, holder);
        } else {
            presenter.bindLoadingItem(position, holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Calls the base class first, then hands the holder that is leaving the window to the
        // presenter.
        super.onViewDetachedFromWindow(holder);
        presenter.playItemAnimation(holder);
    }

    /**
     * Example: items [a, b, null] give the types 100, 100 and 200 for positions 0, 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading row
        return presenter.getItems().get(position) != null ? 100 : 200;
    }

    @Override
    public int getItemCount() {
        // This count must not exceed the size of presenter.getItems(), since getItemViewType
        // indexes it by position.
        return presenter.getItemCount();
    }
}
