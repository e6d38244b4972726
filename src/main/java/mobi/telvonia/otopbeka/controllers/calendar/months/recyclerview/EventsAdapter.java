/*
 * Feeds the month's event list to a RecyclerView and creates EventHolder rows from the event_item
 * layout. It reads the size and the items from the presenter on every bind rather than holding its
 * own copy.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.calendar.months.EventsPresenter;

public class EventsAdapter extends RecyclerView.Adapter<EventHolder> {
    private final EventsPresenter presenter;

    private Context context;

    public EventsAdapter(EventsPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        final View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_item, parent, /* attachToRoot */ false);
        // The holder gets the adapter's context, not the parent's, because its UI calls cast that
        // context to MainActivity.
        return new EventHolder(view, context, presenter);
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int pos) {
        // With 3 events the count is 4, so positions 0 to 2 bind events and position 3 is cleared.
        if(pos<presenter.getEventCount()){
            presenter.bindItem(pos, holder, context);
        }else{
            presenter.clearItem(holder);
        }
    }

    // one extra row past the events is always shown blank
    @Override
    public int getItemCount() {
        return presenter.getEventCount()+1;
    }
}
