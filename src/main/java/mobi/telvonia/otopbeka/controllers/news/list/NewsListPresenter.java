/*
 * Holds the news list and drives NewsView. loadNews posts the token and language to listNews, and
 * an HTTP 200 that passes the auth check replaces the list and calls updateView. updateView shows
 * the items or the empty state and hides both loading indicators. The same list backs the
 * RecyclerView adapter through bindItem and getItemCount, which is why the controller clears it in
 * place on refresh.
 */
package mobi.telvonia.otopbeka.controllers.news.list;

import android.content.Context;
import android.util.Log;
import android.view.animation.AlphaAnimation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.net.HttpURLConnection;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.news.list.model.NewsItem;
import mobi.telvonia.otopbeka.controllers.news.list.recyclerview.NewsItemView;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class NewsListPresenter extends MvpBasePresenter<NewsView> {

    private boolean loading;
    /**
     * Shared by reference with the adapter and the view state, and replaced wholesale on a
     * successful reply.
     */
    private List<NewsItem> items;
    private ApiService api;

    public NewsListPresenter(List<NewsItem> items, ApiService api) {
        this.items = items;
        this.api = api;
        this.loading = false;
    }

    public void loadNews() {
        final JsonObject req = new JsonObject();
        // The request is sent only when a view is attached; with no view, nothing is sent.
        ifViewAttached((view) -> fetchNews(req, view));
    }

    private void fetchNews(JsonObject req, NewsView view) {
        // The token here comes from getToken with the view's context.
        req.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getViewContext()).getToken(view.getViewContext())));
        req.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));
        api.listNews(req).enqueue(new Callback<List<NewsItem>>() {
            @Override
            public void onResponse(Call<List<NewsItem>> call, Response<List<NewsItem>> response) {
                // The list is replaced and redrawn only for an HTTP 200 that passes
                // isResponseValid.
                if (response.code() == HttpURLConnection.HTTP_OK && AuthHelper.isResponseValid(response.code(), view.getViewContext())) {
                    // Swaps the reference instead of copying into the old list, so anyone holding
                    // the earlier list keeps its old contents.
                    NewsListPresenter.this.items = response.body();
                    updateView();
                } else {
                    // On a rejected reply the old list stays, an error text is shown and both
                    // indicators stop.
                    view.showError(view.getViewContext().getString(R.string.api_teapot_response));
                    view.hideRefresh();
                    view.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<List<NewsItem>> call, Throwable t) {
                // On a transport failure only the indicators stop; no message is shown.
                Log.e("Error", "failure");
                view.hideRefresh();
                view.hideProgress();
            }
        });
    }

    public void updateView() {
        ifViewAttached(this::renderView);
    }

    private void renderView(NewsView view) {
        // A null or empty list shows the empty state.
        if (this.items != null && this.items.size() > 0) {
            view.showItems();
        } else {
            view.showEmpty();
        }
        view.hideRefresh();
        view.hideProgress();
    }

    private static void saveScrollPosition(NewsView view) {
        view.saveScrollPosition();
    }

    public void saveScrollPositionOnView() {
        // Asks the attached view to record its scroll position; with no view, nothing happens.
        ifViewAttached(NewsListPresenter::saveScrollPosition);
    }



    // ---------------------------RECYCLER VIEW METHODS ----------------------------------------------------------------------------------

    public void bindItem(int position, NewsItemView holder, Context context) {
        // position must lie within the current items list.
        final NewsItem item = items.get(position);
        holder.setDate(item.getDate());
        holder.setImageUrl(item.getImage());
        holder.setLead(item.getLead());
        holder.setTitle(item.getTitle());
        // The news id's int value is widened to a Long; 42 becomes 42L.
        holder.bindDetailClick(Long.valueOf(item.getNewsId().intValue()), context);
        holder.setPosition(position);
    }

    /**
     * Highest row position animated so far; -1 means none yet, so row 0 fades in the first time it
     * binds.
     */
    private int lastAnimatedPosition = -1;

    public void animateAppear(int position, NewsItemView holder) {
        // Only rows past the furthest one already seen fade in. After rows 0 to 5 have animated,
        // showing row 3 again does not animate.
        if (position > lastAnimatedPosition) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            // A 500 ms fade from transparent to opaque; fill-after keeps the row at full opacity
            // when it ends.
            animation.setDuration(500);
            animation.setFillAfter(true);
            holder.animateIn(animation);
            lastAnimatedPosition = position;
        }
    }

    public void onViewRecycled(NewsItemView holder) {
        // Clears the fade on a recycled holder so the reused row does not carry the old animation.
        holder.clearContainerAnimation();
    }

    public int getItemCount() {
        // items must be non-null here; the constructor starts it as an empty list.
        return items.size();
    }

    public List<NewsItem> getItems() {
        return this.items;
    }

    public void setItems(List<NewsItem> items) {this.items = items;}

    public void setLoading(boolean b) {
        loading = b;
    }
}
