/*
 * Shows a list of news items as dashboard cards in a RecyclerView. The framework callbacks forward
 * to the public createHolder, bindHolder and detachHolder methods. Those methods inflate the card
 * layout, copy one NewsItem's date, image, lead and title into a NewsDashboardHolder, and wire its
 * tap to the news detail screen. The item list is the caller's own list, kept by reference.
 */
package mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.layoutS;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.news.list.model.NewsItem;

public class NewsDashboardAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NewsItem> items;

    /**
     * Every holder here is made by createHolder, so the cast to NewsDashboardHolder holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewsDashboardHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((NewsDashboardHolder) holder);
    }

    public NewsDashboardAdapter(List<NewsItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    public NewsDashboardHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.news_item_dashboard, parent, false);
        return new NewsDashboardHolder(view, context);
    }
    /**
     * Position must be within items. setPosition runs last and lifts the text views above the
     * other views in the card.
     */
    public void bindHolder(NewsDashboardHolder holder, int position) {
        NewsItem newsItem = items.get(position);
        holder.setDate(newsItem.getDate());
        holder.setImageUrl(newsItem.getImage());
        holder.setLead(newsItem.getLead());
        holder.setTitle(newsItem.getTitle());
        holder.bindDetailClick(Long.valueOf(newsItem.getNewsId().intValue()), context);
        holder.setPosition(position);
    }
    public void detachHolder(NewsDashboardHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
