/*
 * Holds the item a details screen shows, plus the API service and item id that subclasses use in
 * loadItem; showItem renders the held item, and setItem lets the controller inject a restored item
 * before calling showItem.
 */
package mobi.telvonia.otopbeka.controllers.base.base_details;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import mobi.telvonia.otopbeka.di.ApiService;

public abstract class DetailsPresenter<T extends DetailsView, I extends DetailsModel> extends MvpBasePresenter<T> {

    protected Integer itemId;
    protected ApiService repository;


    protected I item;

    public DetailsPresenter(ApiService repository, Integer itemId) {
        this.repository = repository;
        this.itemId = itemId;
    }


    public I getItem() {
        return item;
    }


    public void setItem(I item) {
        this.item = item;
    }

    public abstract void showItem();

    public abstract void loadItem();
}
