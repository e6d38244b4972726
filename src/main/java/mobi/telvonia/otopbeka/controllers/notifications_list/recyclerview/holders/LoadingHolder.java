/*
 * Row holder for the loading entry. ButterKnife binds its container and progress bar from the
 * inflated row, and the holder keeps the context and presenter it was built with.
 * NotificationsAdapter creates it for null items and passes it to the presenter's bindLoadingItem.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.notifications_list.NotificationsListPresenter;

public class LoadingHolder extends RecyclerView.ViewHolder implements LoadingView {

    @BindView(R.id.notification_load_container)
    protected LinearLayout container;

    @BindView(R.id.notification_load_progress_bar)
    protected ProgressBar progressBar;

    private Context context;
    private NotificationsListPresenter presenter;

    public LoadingHolder(View itemView, Context context, NotificationsListPresenter presenter) {
        super((itemView));
        // Runs after super so that ButterKnife resolves both fields from this row's view. A layout
        // missing either id throws here.
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean state) {
    }
}
