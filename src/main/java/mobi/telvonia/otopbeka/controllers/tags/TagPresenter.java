/*
 * Holds the tag list and the user's subscribed tag ids for the tag screen, and makes the API
 * calls. loadTags posts the user's uuid and a language code, stores the returned ids, reloads the
 * categories and asks the view to build chips. bindChip then fills each chip and marks it checked
 * when its id is in that list. toggleTag sends a subscribe request for a single tag id.
 */
package mobi.telvonia.otopbeka.controllers.tags;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category;
import mobi.telvonia.otopbeka.controllers.tags.chip.ChipActions;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.di.model.ApiResponse;
import mobi.telvonia.otopbeka.ui.AuthHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagPresenter extends MvpBasePresenter<TagView> {

    /**
     * Shared by reference with the list the controller created in newPresenter; fetchTags clears
     * and refills it in place.
     */
    private List<Category>  categories;
    /**
     * Null until the first response with a body arrives. bindChip reads it, so chips can only be
     * bound after a successful fetch.
     */
    private List<Integer>   tagIds;
    private boolean         loading;
    private int             selectedIndex = -1;
    private ApiService      service;

    public TagPresenter( List<Category> categories, ApiService service ) {
        this.categories = categories;
        this.service = service;
        this.loading = false;
    }

    public void loadTags() {
        ifViewAttached( this::fetchTags );
    }
    
    private void fetchTags( TagView view ) {
        JsonObject params = new JsonObject();
        params.add( "uuid", new Gson().toJsonTree( AuthHelper.getInstance( view.getContext() ).getUuid() ) );
        params.add( "lang", new Gson().toJsonTree( "pl" ) );

        service.listTagSubscriptionUsers( params ).enqueue( new Callback<List<Integer>>() {
            @Override
            public void onResponse( Call<List<Integer>> call, Response<List<Integer>> response ) {
                // Retrofit gives a null body for a non-2xx response. In that case categories and
                // chips stay as they were, and only the HTTP message is logged.
                tagIds = response.body();
                if( tagIds == null ) {
                    Log.e( "tags", response.message() );
                }
                else {
                    categories.clear();
                    categories.addAll( AuthHelper.loadAll( Category.class ) );
                    view.populateChips();
                }
            }

            @Override
            public void onFailure( Call<List<Integer>> call, Throwable t ) {
                Log.e( "AppInfo", "Subpages fetch failed" );
            }
        } );
    }

    /**
     * index must be a valid position in categories. A category whose id is in tagIds is drawn
     * checked in its color, and any other is drawn unchecked.
     */
    public void bindChip( int index, ChipActions chip ) {
        Category tagModel = categories.get( index );
        chip.setTitle( tagModel.getName() );
        chip.bindClickListener( tagModel.getId(), tagModel.getColorValue() );
        chip.applyLayout();
        if( tagIds.contains( tagModel.getId() ) ) {
            chip.setChipChecked( tagModel.getColorValue() );
        }
        else {
            chip.setChipUnchecked( tagModel.getColorValue() );
        }
    }

    /**
     * The request goes out only while a view is attached. Its result is ignored and tagIds is not
     * updated, so a later bindChip still uses the ids from the last fetch.
     */
    public void toggleTag( Integer tagRemoteId ) {
        ifViewAttached( ( view ) -> { sendTagUpdate( tagRemoteId, view ); } );
    }

    private void sendTagUpdate( Integer tagRemoteId, TagView view ) {
        JsonObject params = new JsonObject();
        params.add( "uuid", new Gson().toJsonTree( AuthHelper.getInstance( view.getContext() ).getUuid( view.getContext() ) ) );
        params.add( "tag_id", new Gson().toJsonTree( tagRemoteId.toString() ) );
        service.subscribeNotificationTag( params ).enqueue( new Callback<ApiResponse>() {
            @Override public void onResponse( Call<ApiResponse> call, Response<ApiResponse> response ) { }

            @Override public void onFailure( Call<ApiResponse> call, Throwable t ) { }
        } );
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories( List<Category> categories ) {
        this.categories = categories;
    }

    public void setLoading( boolean value )
    {
        this.loading = value;
    }
}
