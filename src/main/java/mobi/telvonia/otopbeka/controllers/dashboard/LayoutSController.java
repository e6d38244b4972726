/*
 * Shows a dashboard with a three-column grid of module tiles and a horizontal, snapping news
 * strip, under a frame sized to three fifths of the screen height. The base class inflates the
 * layout, binds the views and fills items, then calls setupViews, which sizes the frame, attaches
 * the grid adapter and starts the news request. The pending request is kept in newsCall so
 * onDestroyView can cancel it before the base class unbinds the views. Both callbacks return early
 * on a cancelled call, so neither touches released views.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.SchemaListAdapter;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.layoutS.NewsDashboardAdapter;
import mobi.telvonia.otopbeka.controllers.news.list.model.NewsItem;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class LayoutSController extends DashboardActionController {

    @BindView(R.id.layout_main_recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.layout_news_recycler)
    protected RecyclerView newsRecycler;

    @BindView(R.id.layout_d_frame)
    protected FrameLayout layoutDFrameLayout;

    /**
     * Holds the last response body; it is assigned before the status check, so a rejected response
     * can leave it null.
     */
    private List<NewsItem> newsItems;

    /**
     * Kept only so onDestroyView can cancel the request in flight; it is cleared there.
     */
    private Call<List<NewsItem>> newsCall;


    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout_schema_s;
    }

    @Override
    protected void setupViews() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        ViewGroup.LayoutParams layoutParams = layoutDFrameLayout.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).height = (int) (3.0*height/(3*1.0+2));


        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // items is already filled at this point, because the base class runs buildDashboardItems
        // before setupViews.
        SchemaListAdapter mAdapter = new SchemaListAdapter(items, 4);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);

        loadNews();

    }

    private void loadNews(){
        JsonObject fields = new JsonObject();

        ApiService service = ApiClient.createService(ApiService.class);

        // The token and the language code go into a JSON body, and Gson wraps each value as a JSON
        // element.
        fields.add("token", new Gson().toJsonTree(AuthHelper.getInstance(getAppContext()).getToken(getAppContext())));
        fields.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));

        Call<List<NewsItem>> call = service.listNews(fields);
        newsCall = call;

        call.enqueue(new Callback<List<NewsItem>>() {

            @Override
            public void onResponse(Call<List<NewsItem>> call, Response<List<NewsItem>> response) {
                if (call.isCanceled()) {
                    return;
                }

                newsItems = response.body();

                // An adapter is set only for a 200 that AuthHelper also accepts; any other code
                // leaves the strip as it was rather than hiding it.
                if (response.code() == 200 && AuthHelper.isResponseValid(response.code(), getAppContext())) {
                    newsRecycler.setAdapter(new NewsDashboardAdapter(newsItems, getActivity()));
                    newsRecycler.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false));
                    // Makes horizontal flings settle with one news item centred.
                    LinearSnapHelper snapHelper = new LinearSnapHelper();
                    snapHelper.attachToRecyclerView(newsRecycler);

                }
            }

            @Override
            public void onFailure(Call<List<NewsItem>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                Log.e("Error", "failure");
                // Only onFailure hides the strip; a rejected response does not.
                newsRecycler.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroyView(View view) {
        // Cancelling before super.onDestroyView unbinds the views means a late callback sees
        // isCanceled and returns instead of reaching a null newsRecycler.
        if (newsCall != null) {
            newsCall.cancel();
            newsCall = null;
        }
        super.onDestroyView(view);
    }
}
