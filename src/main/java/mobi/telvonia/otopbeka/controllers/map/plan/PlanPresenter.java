/*
 * Loads plan categories from the server for each numeric type (0, 1 and 2), caches each result,
 * and drives a PlanView to show one type or a combined view (type 3). selectType records the
 * wanted type and either serves it from the plansByType cache or calls requestPlans. Each
 * successful response stores its list and calls selectType again with the last selection, so the
 * view updates once the needed data arrives. plans is the list the view shows and is refilled in
 * place. Tiles are fetched separately by requestCategories into categories, which then calls
 * refresh.
 */
package mobi.telvonia.otopbeka.controllers.map.plan;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.map.model.Category;
import mobi.telvonia.otopbeka.controllers.map.model.PlaceClusterRenderer;
import mobi.telvonia.otopbeka.controllers.map.model.Place;
import mobi.telvonia.otopbeka.controllers.map.model.PlanTile;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class PlanPresenter extends MvpBasePresenter<PlanView> {

    ApiService api;
    /**
     * Working list handed out by getPlans; it is only changed in place with clear plus addAll, so
     * anyone holding the same reference sees each update.
     */
    private List<Category> plans;
    /**
     * Tiles filled by requestCategories; also cleared and refilled in place.
     */
    private List<PlanTile> categories;

    /**
     * Server results keyed by type. A key is present only after a successful, non-null response
     * for that type, and selectType treats its presence as loaded.
     */
    private Map<Integer, List<Category>> plansByType;
    private List<PlaceClusterRenderer> places;
    private List<LatLng> locations;
    /**
     * Last type passed to selectType; fetchPlans re-applies it after each successful response.
     */
    private int selectedType;

    public PlanPresenter(List<Category> plans, List<PlanTile> categories, Map<Integer, List<Category>> plansByType,
                         List<PlaceClusterRenderer> places, List<LatLng> locations, ApiService api) {
        this.plans = plans;
        this.categories = categories;
        this.plansByType = plansByType;
        this.places = places;
        this.locations = locations;
        this.api = api;

    }

    public List<Category> getPlans() {
        return plans;
    }

    public List<PlanTile> getCategories() {
        return categories;
    }

    /**
     * Type 3 needs types 0, 1 and 2 together, so each missing one is requested and the tab is
     * shown only when none was missing. Example: with 0 and 2 cached, selectType(3) requests 1
     * only; when that reply arrives, selectType(3) runs again, finds all three keys and calls
     * showTab(3). Any other type copies its cached list into plans before showing it, or is
     * requested when absent.
     */
    public void selectType(int type) {
        selectedType = type;
        boolean itemsLoaded = true;
        if (type == 3) {
            if (!plansByType.containsKey(0)) {
                itemsLoaded = false;
                requestPlans(0);
            }
            if (!plansByType.containsKey(1)) {
                itemsLoaded = false;
                requestPlans(1);
            }
            if (!plansByType.containsKey(2)) {
                itemsLoaded = false;
                requestPlans(2);
            }
            if (itemsLoaded) {
                showTab(3);
            }

        } else {
            if (plansByType.containsKey(type)) {
                plans.clear();
                plans.addAll(plansByType.get(type));
                showTab(type);

            } else {
                requestPlans(type);
            }
        }


    }

    public void requestPlans(int type) {
        // Nothing is sent when no view is attached, since the view supplies the context for the
        // auth token.
        this.ifViewAttached(view -> fetchPlans(type, view));
    }

    private void fetchPlans(int type, PlanView view) {

        // The request body carries the current language code, the auth token and the numeric type.
        JsonObject postData = new JsonObject();
        postData.add("lang", (new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode())));
        postData.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getContext()).getToken(view.getContext())));
        postData.add("type", new Gson().toJsonTree(type));
        api.listPlanMaps(postData).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {

                List<Category> extendedResponse = response.body();
                // Success needs both HTTP 200 and AuthHelper accepting the code; a 200 with no
                // body shows a download error instead.
                if (response.code() == 200 && AuthHelper.isResponseValid(response.code(), view.getContext())) {
                    if (extendedResponse != null) {
                        plans.clear();
                        plans.addAll(extendedResponse);
                        // The cache keeps the response list itself, while plans holds a copy of
                        // its elements.
                        plansByType.put(type, extendedResponse);
                        // Re-running the last selection shows it now that this type is cached, or
                        // lets type 3 re-check its three keys.
                        selectType(selectedType);
                    } else {
                        Log.e("Plan", "error");
                        view.showMessage("Błąd pobierania planów");
                    }
                } else {
                    Log.e("Plan", "Błąd pobierania planów");
                    view.showMessage("Błąd serwera/Brak planów");
                }
                // The empty state is requested after every response, success included.
                view.showEmptyState();
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Log.e("Plan", "Błąd pobierania planów");
                view.showMessage("Błąd serwera");
                view.showEmptyState();
            }
        });

    }


    public void requestCategories() {
        ApiService service = ApiClient.createService(ApiService.class);
        this.ifViewAttached(view -> fetchCategories(service, view));

    }

    private void fetchCategories(ApiService service, PlanView view) {
        JsonObject postData = new JsonObject();
        postData.add("token", (new Gson().toJsonTree(AuthHelper.getInstance(view.getContext()).getToken(view.getContext()))));
        postData.add("lang", (new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode())));
        service.listPlanImages(postData).enqueue(new Callback<List<PlanTile>>() {

            @Override
            public void onResponse(Call<List<PlanTile>> call, Response<List<PlanTile>> response) {
                List<PlanTile> extendedResponse = response.body();
                if (response.code() == 200 && AuthHelper.isResponseValid(response.code(), view.getContext())) {
                    if (extendedResponse != null) {
                        categories.clear();
                        categories.addAll(extendedResponse);
                        // A successful tile load only refreshes the plan spinner and plan
                        // visibility; it leaves plans and the map untouched.
                        refresh();
                    } else {
                        Log.e("Plan", "error");
                        view.showMessage("Błąd pobierania planów");
                    }
                } else {
                    Log.e("Plan", "Błąd pobierania planów");
                    view.showMessage("Błąd serwera/Brak planów");
                }
                view.showEmptyState();
            }

            @Override
            public void onFailure(Call<List<PlanTile>> call, Throwable t) {
                Log.e("Plan", "Błąd pobierania planów");
                view.showMessage("Błąd serwera");
                view.showEmptyState();
            }
        });

    }

    public void refresh() {
        ifViewAttached(PlanPresenter::refreshViews);
    }

    private static void refreshViews(PlanView view) {
        view.showPlanSpinner();
        view.updatePlanVisibility();
    }

    /**
     * Positions outside 0 to 3 do nothing.
     */
    public void showTab(int position) {
        switch (position) {
            case 0:
                ifViewAttached(view -> showTabZero(view));
                break;
            case 1:
                ifViewAttached(view -> showTabOne(view));
                break;
            case 2:
                ifViewAttached(view -> showTabTwo(view));
                break;
            case 3:
                ifViewAttached(view -> showTabThree(view));
                break;
        }

    }

    private void showTabZero(PlanView view) {
        //categoryOne
        view.showMapSpinner();
        // Only tab 0 leaves the map spinner visible; tabs 1, 2 and 3 hide it.
        view.setMapSpinnerVisible(true);
        // Tabs 0 to 2 show only the first category in plans, and nothing when plans is empty.
        if (plans.size() > 0) {
            view.showMapCategory(plans.get(0));
        }
    }

    private void showTabOne(PlanView view) {
        //category two
        view.showMapSpinner();
        view.setMapSpinnerVisible(false);
        if (plans.size() > 0) {
            view.showMapCategory(plans.get(0));
        }
    }

    private void showTabTwo(PlanView view) {
        //category three
        view.showMapSpinner();
        view.setMapSpinnerVisible(false);
        if (plans.size() > 0) {
            view.showMapCategory(plans.get(0));

        }
    }

    /**
     * Merges places into one category named "All": the first category of type 1, then the first of
     * type 2, then every category of type 0. Example: if type 1's first category has 3 places,
     * type 2's first has 2, and type 0 has categories of 4 and 1, All holds 10 places in that
     * order.
     */
    private void showTabThree(PlanView view) {
        //All
        view.showMapSpinner();
        view.setMapSpinnerVisible(false);
        Category All = new Category();
        List<Place> AllPlaces = new ArrayList<>();

        // Each block is guarded by a check on the map's size and by null checks on the list, its
        // first element and that element's items, so a missing or empty type is skipped.
        if (plansByType.size() > 1) {
            if (plansByType.get(1) != null) {
                if (plansByType.get(1).size() > 0) {
                    if (plansByType.get(1).get(0) != null &&
                            plansByType.get(1).get(0).getItems() != null) {
                        AllPlaces.addAll(plansByType.get(1).get(0).getItems());
                    }
                }
            }
        }

        if (plansByType.size() > 2) {
            if (plansByType.get(2) != null) {
                if (plansByType.get(2).size() > 0) {
                    if (plansByType.get(2).get(0) != null &&
                            plansByType.get(2).get(0).getItems() != null) {
                        AllPlaces.addAll(plansByType.get(2).get(0).getItems());
                    }
                }
            }
        }

        if (plansByType.size() > 0) {
            if (plansByType.get(0) != null) {
                if (plansByType.get(0).size() > 0) {
                    // Type 0 is entered only if its first category has items, but then every one
                    // of its categories with non-null items is added.
                    if (plansByType.get(0).get(0) != null &&
                            plansByType.get(0).get(0).getItems() != null) {
                        for (Category tmp : plansByType.get(0)) {
                            if (tmp.getItems() != null) {
                                AllPlaces.addAll(tmp.getItems());
                            }
                        }
                    }
                }
            }
        }


        All.setItems(AllPlaces);
        All.setName("All");
        view.showMapCategory(All);


    }


}
