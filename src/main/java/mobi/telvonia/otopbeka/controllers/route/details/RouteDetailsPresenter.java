/*
 * Loads one route's details and pushes them into a RouteDetailsView. loadItem sends the auth
 * token, route id and language to the API. A valid 200 response adds the route image to the media
 * list and renders the route. Any other status shows a message, and a network failure falls back
 * to the first route catalog stored in Realm. Rendering calls the view's setters in a fixed order,
 * ending with the start button.
 */
package mobi.telvonia.otopbeka.controllers.route.details;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.io.File;
import java.util.Collections;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsPresenter;
import mobi.telvonia.otopbeka.controllers.news.details.model.NewsMedia;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog;
import mobi.telvonia.otopbeka.controllers.route.model.RouteDetails;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.ui.AuthHelper;

public class RouteDetailsPresenter extends DetailsPresenter<RouteDetailsView, RouteDetails>
{
	/**
	 * Latest device location, set by the controller through updateLocation.
	 */
	private Location lastLocation;


	public RouteDetailsPresenter(ApiService service,
								 Integer itemId)
	{
		super(service, itemId);
	}

	@Override
	public void loadItem()
	{

		// The request body is filled and sent only if a view is attached; otherwise no call is
		// made.
		JsonObject publishSettingsRequest = new JsonObject();
		ifViewAttached(
				view -> sendRouteRequest(publishSettingsRequest, view));
	}


	private void sendRouteRequest(JsonObject publishSettingsRequest, RouteDetailsView view)
	{
		// Token and language are read from the attached view's context and the app settings at
		// send time.
		publishSettingsRequest.add("token", new Gson()
				.toJsonTree(AuthHelper.getInstance(view.getViewContext())
						.getToken(view.getViewContext())));
		publishSettingsRequest.add("id", new Gson()
				.toJsonTree(itemId));
		publishSettingsRequest.add("lang", new Gson().toJsonTree(
				ThisApplication.getSettings().getLanguage().getCode()));

		repository.getRouteDetails(publishSettingsRequest)
				.enqueue(new Callback<RouteDetails>()
				{

					@Override
					public void onResponse(
							Call<RouteDetails> call,
							Response<RouteDetails> response)
					{

						// item is replaced before the status is checked.
						item = response.body();

						// Only a 200 that AuthHelper also accepts renders the route. Any other
						// status shows the api_teapot_response message.
						if(response.code() == 200 && AuthHelper.isResponseValid(response.code(), view.getViewContext()))
						{
							NewsMedia mediaItem = new NewsMedia();

							// The route's main image is appended as one more media entry with an
							// empty description, so showMedia includes it. A route without "media"
							// has no list to append to and shows no media.
							mediaItem.setDescription("");
							mediaItem.setUrl(((RouteDetails) item).getImageUrl());
							if (((RouteDetails) item).getMedia() != null)
							{
								((RouteDetails) item).getMedia().add(mediaItem);
							}

							showItem();
						}
						else
						{
							ifViewAttached(
									attachedView -> showTeapotMessage(attachedView));
						}
					}

					private void showTeapotMessage(RouteDetailsView attachedView)
					{
						attachedView.showMessage(
								attachedView
										.getViewContext()
										.getString(R.string.api_teapot_response));
					}

					@Override
					public void onFailure(Call<RouteDetails> call,
								  Throwable throwable)
					{
						// onFailure covers calls that got no HTTP response at all, such as network
						// errors; the offline catalog is used in their place.
						Log.e("Error", "failure");
						loadOfflineRoute();
					}
				});
	}

	@Override
	public void showItem()
	{
		ifViewAttached(view -> renderView(view));
	}

	private void renderView(RouteDetailsView view)
	{

		// An empty audioguide adds no audio button. Online, the remote URL is bound. Offline, only
		// the part after the last '/' is kept, e.g. ".../guides/tour1.mp3" becomes "tour1.mp3",
		// and it is looked up in the Movies storage folder.
		if(!item.getAudioguide().isEmpty())
		{
			ConnectivityManager connectivityManager = (ConnectivityManager)
					view.getViewContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			// check for Internet status
			if(activeNetwork != null && activeNetwork.isConnectedOrConnecting())
			{
				view.bindAudioButton(item.getAudioguide());
			}
			else
			{
				File file = StorageManager
						.peekInstance()
						.getFile(item.getAudioguide().substring(
								item.getAudioguide().lastIndexOf('/') + 1),
								StorageManager.StorageDir.Movies);
				view.bindAudioButton(file.getAbsolutePath());
			}
		}

		// showDistance receives the route length and showTime the duration in minutes;
		// setupStartButton runs last.
		view.setDescription(item.getDescription2());
		view.setTitle(item.getTitle());
		view.showMedia(((RouteDetails) item).getMedia() != null ? ((RouteDetails) item).getMedia() : Collections.emptyList());
		view.showLengthIcon(item.getLength());
		view.bindYoutubeButton(item.getYoutubeUrl());
		view.setIconsBackgroundColor(item.getColor());
		view.showDistance(item.getLength());
		view.showTime(item.getDuration());
		view.setupStartButton();

	}

	private void loadOfflineRoute()
	{
		ifViewAttached(view -> showOfflineRoute(view));
	}

	private void showOfflineRoute(RouteDetailsView view)
	{

		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		// Takes the first stored catalog without filtering by id; when none exists, nothing is
		// shown.
		OfflineRouteCatalog routeCatalog = realm.where(
				OfflineRouteCatalog.class).findFirst();
		if(routeCatalog != null)
		{
			// The copy is detached from Realm, so the new RouteDetails stays usable after
			// realm.close below.
			OfflineRouteCatalog details = realm.copyFromRealm(routeCatalog);
			item = new RouteDetails(details, itemId);
			showItem();
		}
		realm.commitTransaction();
		realm.close();
	}


	public void updateLocation(Location location)
	{
		lastLocation = location;
	}
}
