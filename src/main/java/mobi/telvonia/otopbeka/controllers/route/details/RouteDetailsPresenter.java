package mobi.telvonia.otopbeka.controllers.route.details;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import c.b_2;
import c.d_2;
import c.l;

import com.google.gson.e;
import com.google.gson.m;

import io.realm.s;

import java.io.File;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsPresenter;
import mobi.telvonia.otopbeka.controllers.news.details.model.MediaItem;
import mobi.telvonia.otopbeka.controllers.offline.content.route.OfflineRouteCatalog;
import mobi.telvonia.otopbeka.controllers.route.model.RouteDetails;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.qblib.storage.StorageManager;
import mobi.telvonia.otopbeka.ui.SessionManager;

/**
 * Loads one route by itemId from the API and falls back to the offline catalog when the call
 * fails.
 */
public class RouteDetailsPresenter extends DetailsPresenter<RouteDetailsView, RouteDetails>
{
	private Location lastLocation;


	public RouteDetailsPresenter(ApiService service,
								 Integer itemId)
	{
		super(service, itemId);
	}

	@Override
	public void loadItem()
	{

		m publishSettingsRequest = new m();
		ifViewAttached(
				view -> sendRouteRequest(publishSettingsRequest, view));
	}


	/**
	 * The request carries the session token, the route id and the current language code.
	 */
	private void sendRouteRequest(m publishSettingsRequest, RouteDetailsView view)
	{
		publishSettingsRequest.a("token", new e()
				.a(SessionManager.getInstance(view.getViewContext())
						.getToken(view.getViewContext())));
		publishSettingsRequest.a("id", new e()
				.a(itemId));
		publishSettingsRequest.a("lang", new e().a(
				ThisApplication.getSettings().getLanguage().getCode()));

		apiService.getRouteDetails(publishSettingsRequest)
				.a(new d_2<RouteDetails>()
				{

					@Override
					public void a(
							b_2<RouteDetails> call,
							l<RouteDetails> response)
					{

						// item is replaced before the status check, so it holds the response body
						// even when the error message is shown.
						item = response.d();

						// Only a 200 that SessionManager also accepts renders the route. Any other
						// status shows the api_teapot_response message.
						if(response.a() == 200 && SessionManager.isResponseValid(response.a(), view.getViewContext()))
						{
							MediaItem mediaItem = new MediaItem();

							// The route's main image is appended as one more media entry with an
							// empty description, so showMedia includes it.
							mediaItem.setDescription("");
							mediaItem.setUrl(((RouteDetails) item).getImageUrl());
							((RouteDetails) item).getMedia().add(mediaItem);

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
					public void a(b_2<RouteDetails> call,
								  Throwable throwable)
					{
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

		// When online, the audio URL is used as is. When offline, the local file in Movies named
		// after the last path segment is used, for example "a/b/guide.mp3" gives "guide.mp3". A
		// URL with no '/' uses the whole string.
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
								StorageManager.Directory.Movies);
				view.bindAudioButton(file.getAbsolutePath());
			}
		}

		view.showTime(item.getDescription2());
		view.showDistance(item.getDistance());
		view.showMedia(((RouteDetails) item).getMedia());
		view.showLengthIcon(item.getLength());
		view.bindYoutubeButton(item.getYoutubeUrl());
		view.setIconsBackgroundColor(item.getColor());
		// Order matters: these two calls overwrite the time and length text set by the calls
		// above.
		view.showDistance(item.getDuration());
		view.showTime(item.getDuration());
		view.setupStartButton();

	}

	private void loadOfflineRoute()
	{
		ifViewAttached(view -> showOfflineRoute(view));
	}

	/**
	 * If no catalog is found, nothing is shown. realm is closed on both paths.
	 */
	private void showOfflineRoute(RouteDetailsView view)
	{

		s realm = s.k();
		realm.b();
		OfflineRouteCatalog routeCatalog = realm.a(
				OfflineRouteCatalog.class).b();
		if(routeCatalog != null)
		{
			OfflineRouteCatalog details = realm.c(routeCatalog);
			item = new RouteDetails(details, itemId);
			showItem();
		}
		realm.c();
		realm.close();
	}


	public void updateLocation(Location location)
	{
		lastLocation = location;
	}
}
