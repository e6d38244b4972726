/*
 * Keeps the loaded detail item across instance-state saves by writing it to the Bundle as JSON
 * under ITEM_DETAILS and reading it back with the item class given at construction. Gson needs
 * that class because the generic type is erased at runtime.
 */
package mobi.telvonia.otopbeka.controllers.base.base_details;

import android.os.Bundle;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class DetailsViewState<M extends DetailsView, I extends DetailsModel> implements RestorableViewState<M> {

    private I item;
    private Class<I> itemClass;

    public DetailsViewState(Class<I> itemClass) {
        this.itemClass = itemClass;
    }

    public Class<I> getItemClass() {
        return itemClass;
    }


    @Override
    public void saveInstanceState(Bundle out) {

        Gson gson = new Gson();
        String jsonItemString = gson.toJson(item);

        out.putString("ITEM_DETAILS", jsonItemString);
    }

    @Override
    public RestorableViewState<M> restoreInstanceState(Bundle in) {

        Gson gson = new Gson();
        String json = in.getString("ITEM_DETAILS");
        // A missing key yields a null string, which Gson turns into a null item, so the controller
        // then loads the item again.
        item = gson.fromJson(json, getItemClass());

        return this;
    }

    public I getItem() {
        return item;
    }

    public void setItem(I item) {
        this.item = item;
    }


    @Override
    public void apply(M view, boolean retained) {
        applyTo(view, retained);
    }

    /**
     * Empty hook called from apply; subclasses override it to push state onto the view.
     */
    public void applyTo(M view, boolean retained) {

    }
}
