/*
 * Stores the list's scroll position and its NestedSection for a Mosby restorable view state.
 * saveInstanceState writes both to the Bundle as JSON strings. restoreInstanceState reads them
 * back into the same instance and returns it.
 */
package mobi.telvonia.otopbeka.controllers.nested.list.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

import mobi.telvonia.otopbeka.controllers.nested.list.NestedView;

public class NestedViewState implements RestorableViewState<NestedView> {

    private Integer position;
    private NestedSection content;

    @Override
    public void apply(NestedView view, boolean retained) {

        applyToView((NestedView) view, retained);
    }

    public void applyToView(NestedView view, boolean retainedState) {
    }

    @Override
    public void saveInstanceState(Bundle out) {

        // The keys must match the ones read in restoreInstanceState.
        out.putString("NESTED_ITEM", new Gson().toJson(content));
        // A null position is written as the JSON text "null", which fromJson turns back into a
        // null Integer.
        out.putString("RV_POSITION", new Gson().toJson(position));
    }

    @Override
    public RestorableViewState<NestedView> restoreInstanceState(Bundle in) {

        // If a key is absent, getString returns null and Gson's fromJson returns null for it, so
        // content and position can both be null after restoring.
        content = new Gson().fromJson(in.getString("NESTED_ITEM"), NestedSection.class);
        position = new Gson().fromJson(in.getString("RV_POSITION"), Integer.class);
        return this;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public NestedSection getContent() {

        return content;
    }

    public void setContent(NestedSection content) {

        this.content = content;
    }
}
