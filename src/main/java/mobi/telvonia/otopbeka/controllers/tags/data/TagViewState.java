/*
 * Keeps the tag list across process death by writing it as JSON to the saved Bundle and reading it
 * back. apply does nothing, so the controller's onViewStateInstanceRestored is what puts the
 * restored list to use.
 */
package mobi.telvonia.otopbeka.controllers.tags.data;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category;
import mobi.telvonia.otopbeka.controllers.tags.TagView;

public class TagViewState implements RestorableViewState<TagView> {

    private List<Category> tags;
    private Integer rvPosition;

    public TagViewState() {
    }

    public void applyTo( TagView view, boolean retainingInstance ) {
    }

    @Override
    public void apply( TagView view, boolean retained ) {
        applyTo( view, retained );
    }

    @Override
    public void saveInstanceState( @NonNull Bundle out ) {
        // The tags are stored as one JSON string, so Category must convert through Gson in both
        // directions.
        out.putString( "TAGS_LIST", new Gson().toJson( tags ) );
    }

    @Override
    public RestorableViewState<TagView> restoreInstanceState( Bundle in ) {
        Type listType = new TypeToken<Collection<Category>>() {}.getType();
        Collection<Category> list = new Gson().fromJson( in.getString( "TAGS_LIST" ), listType );
        // A missing key gives a null string, which Gson parses to null, so tags stays null instead
        // of becoming an empty list.
        this.tags = list == null ? null : new ArrayList<>( list );

        this.rvPosition = new Gson().fromJson( in.getString( "RV_POSITION_TAG" ), Integer.class );

        return this;
    }

    public List<Category> getTags() {
        return tags;
    }
}
