/*
 * Holds the quiz list for the screen, fetches it from the server, caches it in the local Realm
 * database and binds each row with a distance-based selected state. loadItems sends the token and
 * language as JSON through Retrofit; a 200 response that AuthHelper accepts replaces the list,
 * overwrites every stored Quiz and calls refreshViews, which tells the view to hide the progress
 * bar and show quizzes. Any other response or a failure shows one error string. The controller
 * supplies the user's location, and the adapter calls bindItem and startItemAnimation for each
 * row.
 */
package mobi.telvonia.otopbeka.controllers.quiz.list;

import android.content.Context;
import android.location.Location;
import android.view.animation.AlphaAnimation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.quiz.list.model.Quiz;
import mobi.telvonia.otopbeka.controllers.quiz.list.recyclerview.QuizItemView;
import mobi.telvonia.otopbeka.location.LocationParser;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class QuizListPresenter extends MvpBasePresenter<QuizListView> {

    /**
     * Replaced by the response body on each successful load, so a list obtained earlier from
     * getItems is no longer the presenter's list.
     */
    private List<Quiz> items;
    private ApiService serviceLocator;
    /**
     * Index of the last row bound; loadNextItem reads the row after it.
     */
    private int position;
    /**
     * Highest row faded in so far; starting at -1 lets row 0 animate.
     */
    private int lastAnimatedPosition = -1;
    private Location userLocation;
    private boolean hasLocationItems;


    public QuizListPresenter(List<Quiz> items, ApiService serviceLocator) {
        this.items = items;
        this.serviceLocator = serviceLocator;
        this.hasLocationItems = false;
    }

    public void bindItem(int pos, final QuizItemView quizItemView, Context activity) {
        Quiz quiz = this.items.get(pos);
        this.position = pos;

        quizItemView.setPosition(position);
        String imageUrl = quiz.getImage();
        quizItemView.setSubtitle(imageUrl);
        quizItemView.setTitle(quiz.getName());
        quizItemView.showOption(quiz);

        // Rows with a location are selected when the user is within 10 m of the quiz radius, else
        // show the remaining distance; rows with a location but no user fix are unselected; rows
        // without a location are always selected.
        if(userLocation != null && quiz.getLocation() != null){
            Location QuizLocation = LocationParser.parseLocation(quiz.getLocation());

            Float distance = 0f;
            // If parsing fails the distance stays 0, so the delta is the negative radius, which
            // selects the row for any non-negative radius.
            if(QuizLocation != null ) distance = QuizLocation.distanceTo(userLocation);
            // E.g. 1500 m away with radius 200 gives 1300, so a score of 1.3 (km) and not
            // selected; 205 m away gives 5 and selects the row.
            Float distanceDelta = distance - quiz.getRadius();

            if (distanceDelta <= 10f) {
                quizItemView.setSelected(true);
            } else {
                quizItemView.setScore(distanceDelta/1000);
                quizItemView.setSelected(false);
            }
        } else if (userLocation == null && quiz.getLocation() != null) {
            quizItemView.setSelected(false);
        } else{

            quizItemView.setSelected(true);
        }
    }

    public void startItemAnimation(int currentPosition, QuizItemView quizItemView){
        // Only rows past the highest one animated fade in, so scrolling back does not replay:
        // after row 5 has animated, row 3 does not but row 6 does; fill-after keeps the row fully
        // opaque.
        if(currentPosition > lastAnimatedPosition){
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);
            anim.setFillAfter(true);
            quizItemView.startAnimation(anim);
            lastAnimatedPosition = currentPosition;
        }
    }

    public void resetItem(QuizItemView quizItemView){
        quizItemView.reset();
    }

    public void refreshViews() {
        ifViewAttached(this::hideAllItems);
    }

    /**
     * hasLocationItems is only ever set to true when any quiz has a location; it is never reset to
     * false.
     */
    private void hideAllItems(QuizListView view) {
        for (Quiz quiz : items) {
            if (!(quiz.getLocation() == null)) {
                hasLocationItems = true;
                break;
            }
        }

        view.hideProgressBar();
        view.showQuizzes();
    }

    public void loadNextItem(Context activity){

        if (items.size() > this.position + 1) {

            Quiz quiz;
            quiz = items.get(this.position +1);

        }
    }

    public void loadItems() {
        ifViewAttached(this::loadQuizzes);
    }

    private void loadQuizzes(QuizListView view) {
        // The list is emptied and the refresh spinner stopped before the request, so the list
        // stays empty until the response arrives.
        items.clear();
        view.hideRefreshing();

        JsonObject chooseQuizJson = new JsonObject();
        chooseQuizJson.add("token", new Gson().toJsonTree(AuthHelper.getInstance(view.getContext()).getToken(view.getContext())));
        chooseQuizJson.add("lang", new Gson().toJsonTree(ThisApplication.getSettings().getLanguage().getCode()));

        Call<List<Quiz>> call = serviceLocator.listQuizzes(chooseQuizJson);
        call.enqueue(new Callback<List<Quiz>>() {

            @Override
            public void onResponse(Call<List<Quiz>> call, Response<List<Quiz>> response) {
                // Both checks must pass: a 200 code and AuthHelper's validity check against the
                // view's context.
                if (response.code() == 200 && AuthHelper.isResponseValid(response.code(), view.getContext())) {

                    items = response.body();

                    //save the quizzes to the local database
                    Realm realm = Realm.getDefaultInstance();
                    // Deleting all stored quizzes and copying the new list within one transaction
                    // leaves the cache holding only the latest list.
                    realm.beginTransaction();
                    realm.where(Quiz.class)
                            .findAll().deleteAllFromRealm();

                    RealmList<Quiz> resultRealmList = new RealmList<>();
                    resultRealmList.addAll(items);
                    realm.copyToRealm(resultRealmList);
                    realm.commitTransaction();
                    realm.close();                                                                    //close the connection to the local database
                    refreshViews();

                } else {
                    view.showError(view.getContext().getString(R.string.api_teapot_response));
                }
            }

            @Override
            public void onFailure(Call<List<Quiz>> call, Throwable throwable) {
                view.showError(view.getContext().getString(R.string.api_teapot_response));
            }
        });
    }

    /**
     * Static so it can be passed as a method reference to ifViewAttached.
     */
    private static void notifyView(QuizListView view) {
        view.saveScrollPosition();
    }

    public void checkItems() {
        // Does nothing when no view is attached.
        ifViewAttached(QuizListPresenter::notifyView);
    }

    public void setUserLocation(Location location) {
        this.userLocation = location;
    }

    public int getItemCount() {
        return items.size();
    }

    public List<Quiz> getItems() {
        return items;
    }

    public void setItems(List<Quiz> items) {
        // Keeps the caller's list itself, so the clear calls in loadQuizzes and refreshQuizzes act
        // on that same list.
        this.items = items;

    }

    public Location getUserLocation() {
        return userLocation;
    }
}
