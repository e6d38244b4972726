/*
 * Turns typed search text into a request to the search endpoint and keeps the latest answer for a
 * list adapter. search() first cancels any request in flight. For blank text it then clears the
 * results at once; otherwise it enqueues a new call and remembers it in pendingCall, and only a
 * callback for that remembered call may replace the results. Every replacement goes through
 * showResults, which sets the query and the list together and then runs the change callback.
 */
package mobi.telvonia.otopbeka.controllers.search;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.search.model.SearchResult;
import mobi.telvonia.otopbeka.controllers.search.recyclerview.SearchItemView;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.ui.AuthHelper;

/**
 * Owns the search results that SearchAdapter reads through bindItem and getItemCount. Each query
 * replaces the results; a newer query cancels the request of an older one.
 */
public class SearchPresenter {

    private final ApiService api;
    private final Context context;
    private final Runnable onResultsChanged;
    private List<SearchResult> items = new ArrayList<>();
    /**
     * The query the current results answer; bindItem bolds it in each row.
     */
    private String query = "";
    /**
     * The only request whose answer is still wanted; null when no request is in flight.
     */
    private Call<List<SearchResult>> pendingCall;

    /**
     * onResultsChanged runs on the main thread whenever the results are replaced.
     */
    public SearchPresenter(ApiService api, Context context, Runnable onResultsChanged) {
        this.api = api;
        this.context = context;
        this.onResultsChanged = onResultsChanged;
    }

    /**
     * Sends the typed text to the search endpoint. A blank query clears the results without a
     * request.
     */
    public void search(final String text) {
        // Cancelling before the blank check means a late answer to an older query cannot refill a
        // list that was just cleared.
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        // Text made only of whitespace never reaches the server; any other text is sent untrimmed.
        if (text == null || text.trim().isEmpty()) {
            showResults("", new ArrayList<>());
            return;
        }

        JsonObject req = new JsonObject();
        req.add("token", new Gson().toJsonTree(AuthHelper.getInstance(context).getToken(context)));
        req.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));
        req.add("query", new Gson().toJsonTree(text));

        final Call<List<SearchResult>> call = api.search(req);
        pendingCall = call;
        call.enqueue(new Callback<List<SearchResult>>() {
            @Override
            public void onResponse(Call<List<SearchResult>> call, Response<List<SearchResult>> response) {
                // A response to a call that was cancelled or replaced by a newer search is
                // dropped, so typing "ab" and then "abc" can only show the "abc" results.
                if (call != pendingCall) {
                    return;
                }
                pendingCall = null;
                // An answer that is not HTTP 200, or that fails the AuthHelper check, still
                // replaces the list, with an empty one.
                if (response.code() == HttpURLConnection.HTTP_OK && AuthHelper.isResponseValid(response.code(), context)) {
                    showResults(text, response.body());
                } else {
                    showResults(text, new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<List<SearchResult>> call, Throwable t) {
                // A cancelled call reports here; returning early keeps the newer query's results.
                if (call.isCanceled()) {
                    return;
                }
                Log.e("Search", "failure");
                showResults(text, new ArrayList<>());
            }
        });
    }

    private void showResults(String query, List<SearchResult> results) {
        this.query = query;
        this.items = results;
        onResultsChanged.run();
    }

    // ---------------------------RECYCLER VIEW METHODS ----------------------------------------------------------------------------------

    public void bindItem(int position, SearchItemView holder, Context context) {
        final SearchResult item = items.get(position);
        holder.setTitle(item.getTitle(), query);
        holder.setDescription(item.getDescription(), query);
        holder.bindClick(item.getId(), context);
        holder.setPosition(position);
    }

    public int getItemCount() {
        return items.size();
    }
}
