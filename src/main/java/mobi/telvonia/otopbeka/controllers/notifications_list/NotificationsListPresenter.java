/*
 * Loads notifications page by page and keeps the list that the adapter shows. fetchPage posts the
 * token, page number and language code to the API. A 200 response that passes the auth check is
 * stored, the page counter advances, and renderPage records the state, removes the trailing
 * loading row and appends the new items. Both failure paths remove the loading row and show an
 * error. The items list is also appended to by the controller, which adds null entries as loading
 * rows.
 */
package mobi.telvonia.otopbeka.controllers.notifications_list;

import android.util.Log;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.notifications_list.model.NotificationItem;
import mobi.telvonia.otopbeka.controllers.notifications_list.model.NotificationsPage;
import mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders.LoadingView;
import mobi.telvonia.otopbeka.controllers.notifications_list.recyclerview.holders.NotificationsView;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class NotificationsListPresenter extends MvpBasePresenter<NotificationsListView> {

    private ApiService apiService;
    private List<NotificationItem> items;
    /**
     * The next page to request. It starts at 1 and rises after each stored response, so after n
     * pages it holds n + 1.
     */
    private Integer page = 1;
    /**
     * The latest page body. It stays null until the first success, so hasMorePages is false until
     * then.
     */
    private NotificationsPage response;
    private boolean loading = false;
    /**
     * The highest position already faded in. It starts at -1 so that position 0 animates on its
     * first bind.
     */
    private int lastAnimatedPosition = -1;

    public NotificationsListPresenter(List<NotificationItem> items,
                                      ApiService apiService) {
        this.items = items;
        this.apiService = apiService;
    }

    public void loadPage() {
        // Does nothing when no view is attached, so a load requested after detach is dropped.
        ifViewAttached(this::fetchPage);
    }

    private void fetchPage(NotificationsListView newsView) {
        JsonObject params = new JsonObject();
        // Cleared in renderPage after a page has been appended, or when the request fails.
        loading = true;
        // Each value goes through Gson's toJsonTree, so the request body carries the token, page
        // and language code as JSON values.
        params.add("token", new Gson().toJsonTree(AuthHelper.getInstance(newsView.getViewContext())
                .getToken(newsView.getViewContext())));
        params.add("page", new Gson().toJsonTree(page));
        params.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));
        apiService.listNotifications(params).enqueue(new Callback<NotificationsPage>() {
            @Override
            public void onResponse(Call<NotificationsPage> call, Response<NotificationsPage> response) {
                // Stored only after the status check, so a rejected call keeps the last page.
                if (response.code() == 200 && AuthHelper.isResponseValid(response.code(),
                        newsView.getViewContext())) {
                    NotificationsListPresenter.this.response = response.body();
                    // Incremented before rendering, so the view state saves the number of the next
                    // page to fetch.
                    page++;
                    displayPage();
                } else {
                    dropLoadingRow();
                    newsView.showError(newsView.getViewContext()
                            .getString(R.string.api_teapot_response));
                }
            }

            @Override
            public void onFailure(Call<NotificationsPage> call, Throwable t) {
                Log.e("Error", "failure");
                dropLoadingRow();
                newsView.showError(newsView.getViewContext()
                        .getString(R.string.api_teapot_response));
            }
        });
    }

    // A failed page takes its loading row away again, so the next scroll can ask for it anew.
    private void dropLoadingRow() {
        loading = false;
        if (items.size() > 0 && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            // The removed row's index equals the new size. For example, 21 entries become 20, and
            // index 20 is announced.
            ifViewAttached(view -> view.getListAdapter().notifyItemRemoved(items.size()));
        }
    }

    private void displayPage() {
        ifViewAttached(this::renderPage);
    }

    private void renderPage(NotificationsListView newsView) {
        // The page number and response are handed to the view state together with the items, for
        // later restoration.
        newsView.getListViewState().setPageNumber(page);
        newsView.getListViewState().setPage(response);
        newsView.getListViewState().setNotifications(items);
        // drop the trailing loading row before appending the new page
        if (items.size() > 0) {
            items.remove(items.size() - 1);
            // After the removal, items.size() is the old last index. On the first page the list is
            // empty and nothing is removed.
            newsView.getListAdapter().notifyItemRemoved(items.size());
        }
        // For example, 20 rows plus a loading row shrink to 20, index 20 is announced as removed,
        // and the next page's rows follow.
        items.addAll(response.getList());
        // A full refresh follows the targeted removal above.
        newsView.notifyListChanged();
        loading = false;
    }

    public void bindItem(int i, RecyclerView.ViewHolder viewHolder) {
        // A loading row's entry is null here. The adapter must send those positions to
        // bindLoadingItem instead.
        NotificationItem item = items.get(i);
        NotificationsView holder = (NotificationsView) viewHolder;
        holder.setPhoto(item.getImageUrl());
        holder.setTitle(item.getTitle());
        holder.setDescription(item.getMessage());
        holder.setDate(item.getTime());
        holder.setChips(item.getTags());
    }

    public void bindLoadingItem(int i, RecyclerView.ViewHolder viewHolder) {
        LoadingView loadingView = (LoadingView) viewHolder;
        loadingView.setLoading(true);
    }

    public void animateItemIn(int position, RecyclerView.ViewHolder holder) {
        // Each position fades in only the first time it passes the high mark. With rows 0 to 5
        // shown, the mark is 5, so rebinding row 3 after scrolling back skips the fade.
        if (position > lastAnimatedPosition) {
            NotificationsView notificationsView = (NotificationsView) holder;
            AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
            fade.setDuration(500);
            // fillAfter keeps the row at full alpha after the 500 ms fade ends.
            fade.setFillAfter(true);
            notificationsView.startAnimation(fade);
            lastAnimatedPosition = position;
        }
    }


    public void playItemAnimation(RecyclerView.ViewHolder holder) {
        // Holders that are not NotificationsView, such as loading rows, are left alone.
        if (holder instanceof NotificationsView) {
            ((NotificationsView) holder).clearAnimation();
        }
    }

    public boolean hasMorePages() {
        // For example, with 3 total pages, page is 4 after the third load, and 3 >= 4 is false, so
        // loading stops.
        return (response != null) && (response.getTotalPages() >= page);
    }

    public List<NotificationItem> getItems() {
        return items;
    }

    public int getItemCount() {
        // A null list counts as empty, so the adapter can ask for a count before any items are
        // set.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<NotificationItem> items) {
        this.items = items;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public NotificationsPage getResponse() {
        return response;
    }

    public void setResponse(NotificationsPage response) {
        this.response = response;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
