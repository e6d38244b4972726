/*
 * Shows one route's details screen. The presenter loads the route and calls the RouteDetailsView
 * methods here to fill in the title, description, media, metric icons and texts, the audio and
 * YouTube buttons and the start button. While attached, the controller follows the device location
 * through the fused location provider, passes each fix to the presenter and shows the
 * straight-line distance to the route's first point. The start button asks for storage and coarse
 * location permissions, then opens the route on the map screen. Audio goes through MainActivity's
 * player service, which is stopped when the controller is destroyed.
 */
package mobi.telvonia.otopbeka.controllers.route.details;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;
import com.tbruyelle.rxpermissions.RxPermissions;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.base_details.BaseDetailsController;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsPresenter;
import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsViewState;
import mobi.telvonia.otopbeka.controllers.category_coupons.details.event.CouponEventMarker;
import mobi.telvonia.otopbeka.controllers.route.map.OpenMapController;
import mobi.telvonia.otopbeka.controllers.route.model.RouteDetails;
import mobi.telvonia.otopbeka.controllers.route.model.RouteDetailsStore;
import mobi.telvonia.otopbeka.controllers.route.model.RouteStop;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.qblib.svg.SvgDrawable;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.Subscribe;

public class RouteDetailsController extends BaseDetailsController implements RouteDetailsView
{

	/**
	 * Filled by createLocationRequest during onAttach: 5 s interval, 2 s fastest, priority 100.
	 */
	private LocationRequest  locationRequest;
	/**
	 * Obtained again on every onAttach from the hosting activity.
	 */
	private com.google.android.gms.location.FusedLocationProviderClient   locationClient;
	/**
	 * Receives the periodic fixes and forwards each one to updateDistance.
	 */
	private LocationCallback locationCallback;
	/**
	 * ButterKnife handle from onCreateView; released and cleared in onDestroyView.
	 */
	private Unbinder unbinder;

	@BindView(R.id.icons_container)
	protected ConstraintLayout iconsContainer;

	/**
	 * Receives the route length from showDistance, as text like "3.46 KM".
	 */
	@BindView(R.id.length_text)
	protected TextView lenghtText;

	@BindView(R.id.length_image)
	protected ImageView lengthImage;

	@BindView(R.id.time_text)
	protected TextView timeText;

	@BindView(R.id.time_image)
	protected ImageView timeImage;

	/**
	 * Filled by updateDistance with the live distance from the device to the route's first point,
	 * in km.
	 */
	@BindView(R.id.duration_text)
	protected TextView durationText;

	/**
	 * Gets the localization-arrow icon in showDistance.
	 */
	@BindView(R.id.duration_image)
	protected ImageView durationImage;


	/**
	 * Hidden in onCreateView and shown only when bindAudioButton runs.
	 */
	@BindView(R.id.audio_floating_button)
	protected FloatingActionButton audioFab;

	@BindView(R.id.youtube_floating_button)
	protected FloatingActionButton youtubeFab;


	@BindView(R.id.route_start_btn)
	protected AppCompatButton startBtn;


	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		// Binding must come before the hide calls, since it is what fills audioFab and youtubeFab.
		View view = inflater.inflate(R.layout.fragment_route_detail, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Both buttons stay hidden until the presenter supplies an audio path or a YouTube link.
		audioFab.hide();
		youtubeFab.hide();
		return view;
	}

	@Override
	protected void onDestroyView(View view)
	{
		super.onDestroyView(view);
		// The null check makes a second call harmless, because the generated binding throws if it
		// is unbound twice.
		if(unbinder != null)
		{
			unbinder.unbind();
			unbinder = null;
		}
	}

	@Override
	protected void onAttach(View view)
	{
		super.onAttach(view);

		// Title and description use full scale; the three metric texts use 0.75 and a light face
		// until a Placeholder event resets all five to 1.0.
		UiTools.setPrimaryTextColor(getApplicationContext(), new TextView[]{description, title});
		UiTools.setScaledTextSize(getApplicationContext(), 1.0F, new TextView[]{description, title});
		UiTools.applyTypeface(UiTools.FontWeight.regular, title);
		UiTools.applyTypeface(UiTools.FontWeight.light, description);
		UiTools.setScaledTextSize(getApplicationContext(),0.75F, new TextView[]{lenghtText, durationText, timeText});
		UiTools.applyTypeface(UiTools.FontWeight.light, timeText, lenghtText, durationText);
		UiTools.setPrimaryTextColor(getViewContext(), new TextView[]{timeText, durationText, lenghtText});

		// Without fine or coarse location the method returns here, before locationCallback is
		// created or any update is requested.
		locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(getActivity());
		if(androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED && androidx.core.app.ActivityCompat.checkSelfPermission
				(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager
				.PERMISSION_GRANTED)
		{
			// no location permission
			return;
		}
		// Shows a distance at once from the cached fix; a null location means no fix is cached and
		// nothing is drawn.
		locationClient.getLastLocation().addOnSuccessListener(
				getActivity(), new com.google.android.gms.tasks.OnSuccessListener<Location>()
				{
					@Override
					public void onSuccess(Location location)
					{
						if(location != null)
						{
							updateDistance(location);
						}
					}
				});

		// The settings check runs asynchronously, and its listener is bound to the activity, so
		// the updates it requests come through the main thread's looper. This is separate from the
		// direct request at the end of this method.
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

		com.google.android.gms.location.LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build())
				.addOnSuccessListener(getActivity(), new com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse>()
				{
					@Override
					public void onSuccess(LocationSettingsResponse settingsResponse)
					{
						// A screen detached before the check succeeded registers nothing, as
						// onDetach has already removed the updates.
						if(!isAttached() || androidx.core.app.ActivityCompat
								.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
								!= PackageManager.PERMISSION_GRANTED && androidx.core.app
								.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
								!= PackageManager.PERMISSION_GRANTED)
						{
							return;
						}
						locationClient.requestLocationUpdates(
								locationRequest, locationCallback, Looper.myLooper());
					}
				});

		// Sets the interval and priority fields that requestLocationUpdates below passes to the
		// client.
		createLocationRequest();
		locationCallback = new LocationCallback()
		{
			@Override
			public void onLocationResult(LocationResult locationResult)
			{
				// Null results are skipped; each location in a batch updates the distance in turn,
				// so the last one is what stays on screen.
				if(locationResult == null)
				{
					return;
				}
				for(Location location : locationResult.getLocations())
				{
					updateDistance(location);
				}
			}
		};
		requestLocationUpdates();

	}

	@Override
	public BaseDetailsController setItemId(Integer itemId)
	{
		// The id is read only when newRoutePresenter builds the presenter, so it must be set
		// before the presenter is created.
		return withRouteId(itemId);
	}

	@Override
	public DetailsPresenter newPresenter()
	{
		// newPresenter and createPresenter each build a fresh presenter with a new API service.
		return newRoutePresenter();
	}

	@Override
	public DetailsViewState newViewState()
	{
		// Both view-state factories return a new RouteDetailsStore for RouteDetails.
		return newPresenterFactory();
	}

	@Override
	public DetailsPresenter createPresenter()
	{
		return newRoutePresenter();
	}

	@Override
	public DetailsViewState createViewState()
	{
		return newPresenterFactory();
	}

	@Override
	public void showLengthIcon(Double length)
	{
		// Loads the route-distance SVG icon, tints it white with SRC_IN and sets it as
		// lengthImage's background; if getDrawable returns null, the image keeps its previous
		// background.
		Drawable carrotPreviousSign = new SvgDrawable(
				AppConfig.getIconFile(IconSet.Icon.i_route_distance).getAbsolutePath())
				.getDrawable
				(getActivity());

		if(carrotPreviousSign != null)
		{
			carrotPreviousSign.setColorFilter(
					androidx.core.content.ContextCompat.getColor(getViewContext(),
							R.color.karta_white),
					PorterDuff.Mode.SRC_IN);

			lengthImage.setBackground(carrotPreviousSign);

		}

	}

	@Override
	public void showDistance(Double distance)
	{
		Drawable carrotPreviousSign = new SvgDrawable(
				AppConfig.getIconFile(IconSet.Icon.i_planner_localization_arrow).getAbsolutePath())
				.getDrawable
				(getActivity());

		if(carrotPreviousSign != null)
		{
			carrotPreviousSign.setColorFilter(
					androidx.core.content.ContextCompat.getColor(getViewContext(),
							R.color.karta_white),
					PorterDuff.Mode.SRC_IN);

			durationImage.setBackground(carrotPreviousSign);

		}

		// Two decimals in the default locale, e.g. 3.456 becomes "3.46 KM".
		lenghtText.setText(String.format("%.02f", distance) + " KM");
	}

	@Override
	public void showTime(Double time)
	{
		Drawable carrotPreviousSign = new SvgDrawable(
				AppConfig.getIconFile(IconSet.Icon.i_route_time).getAbsolutePath())
				.getDrawable
				(getActivity());

		if(carrotPreviousSign != null)
		{
			carrotPreviousSign.setColorFilter(
					androidx.core.content.ContextCompat.getColor(getViewContext(),
							R.color.karta_white),
					PorterDuff.Mode.SRC_IN);

			timeImage.setBackground(carrotPreviousSign);

		}
		// time is read as minutes and any fraction is dropped: 135 gives "2 H 15 MIN", 90.9 gives
		// "1 H 30 MIN", and 45 gives "45 MIN".
		int hours = time.intValue() / 60; //since both are ints, you get an int
		int minutes = time.intValue() % 60;
		if(hours != 0)
		{
			timeText.setText(hours + " H " + minutes + " MIN");
		}
		else
		{
			timeText.setText(minutes + " MIN");
		}
	}

	@Override
	public void setupStartButton()
	{

		// Bold text in the primary color on the alternative color, both read through UiTools.
		UiTools.applyTypeface(UiTools.FontWeight.bold, startBtn);
		startBtn.setTextColor(UiTools
				.getColor(getApplicationContext(), UiTools.ColorKey
						.primaryColor));
		startBtn.setBackgroundColor(UiTools
				.getColor(getApplicationContext(), UiTools.ColorKey
						.alternativeColor));

		startBtn.setOnClickListener((view)->{onStartClicked(view);});

	}

	private void onStartClicked(View view)
	{
		// RxPermissions emits one boolean for the whole request, true only when all three
		// permissions are granted.
		RxPermissions rxPermissions = new RxPermissions(getActivity());
		rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(granted -> openMapIfGranted(granted),
						throwable -> onPermissionError(throwable));

	}

	private void openMapIfGranted(Boolean aBoolean)
	{
		// The map controller receives the presenter's current route item; a false result leaves
		// the screen as it is.
		if(aBoolean)
		{
			((MainActivity) getActivity())
					.navigate(new NavigationParams(new OpenMapController()
							.setRoute(((RouteDetailsPresenter) getPresenter()).getItem())

							, "OpenMapController", true, false));
		}
	}

	private static void onPermissionError(Throwable throwable)
	{
		// permission errors are ignored
	}



	protected void createLocationRequest()
	{
		// Times are in milliseconds: an update every 5 s, but none closer together than 2 s.
		locationRequest = new LocationRequest();
		locationRequest.setInterval(5000L);
		locationRequest.setFastestInterval(2000L);
		locationRequest.setPriority(100); // high accuracy priority
	}

	protected void requestLocationUpdates()
	{
		// Updates are requested when either fine or coarse location is granted.
		if(!(androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest
				.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED && androidx.core.app.ActivityCompat
				.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED))
		{
			locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
		}
	}

	/**
	 * Distance is measured from the given fix to the first entry of the route's points, in a
	 * straight line.
	 */
	public void updateDistance(Location location)
	{

		((RouteDetailsPresenter) getPresenter()).updateLocation(location);

		// A location that arrives after the view was unbound only reaches the presenter.
		if(durationText != null && ((RouteDetailsPresenter) getPresenter()).getItem() != null)
		{
			// Wraps the first point's coordinates in a Location so distanceTo can be used; it
			// returns metres, so 2500 m shows as "2.50 KM".
			Location newLocation = new Location("gps");

			newLocation.setLongitude(((RouteStop) ((RouteDetailsPresenter) getPresenter()).getItem()
					.getPoints().get(0)).getLocation().getLng());
			newLocation.setLatitude(((RouteStop) ((RouteDetailsPresenter) getPresenter()).getItem()
					.getPoints().get(0)).getLocation().getLat());

			Float distance = location.distanceTo(newLocation);
			durationText.setText(
					String.format("%.02f", (distance / 1000.f)) + " KM");
		}
	}

	/**
	 * EventBus handler: a CouponEventMarker hides MainActivity's toolbar.
	 */
	@Subscribe
	public void onEvent(CouponEventMarker messageMarker)
	{
		((MainActivity) getActivity()).setToolbarVisible(false);
	}

	@Override
	protected void onDetach(View view)
	{
		super.onDetach(view);
		// Updates stop on every detach; the next onAttach registers them again.
		removeLocationUpdates();
	}

	private void removeLocationUpdates()
	{
		// locationCallback is still null if the first onAttach returned early for missing location
		// permission.
		if(locationCallback != null)
		{
			locationClient.removeLocationUpdates(locationCallback);
		}
	}

	/**
	 * Playback is stopped on destroy whether or not the audio button was ever used.
	 */
	@Override
	public void onDestroy()
	{
		((MainActivity) getActivity()).getPlayerService().stopPlayback();
		super.onDestroy();

	}


	/**
	 * Pauses the player when it is playing, otherwise plays link; UiTools' enabled flag records
	 * which of the two happened.
	 */
	private void toggleMap(String link)
	{
		if(((MainActivity)getActivity()).getPlayerService().isPlaying())
		{
			((MainActivity) getActivity()).getPlayerService().requestPause();
			UiTools.setEnabledFlag(false);
		}
		else
		{
			((MainActivity) getActivity()).getPlayerService().playSource(link);
			UiTools.setEnabledFlag(true);
		}
	}

	public RouteDetailsStore newPresenterFactory()
	{
		return new RouteDetailsStore(RouteDetails.class);
	}

	public RouteDetailsPresenter newRoutePresenter()
	{
		// Takes itemId as it stands now; a later withRouteId does not reach a presenter that
		// already exists.
		return new RouteDetailsPresenter(
				ApiClient
						.createService(ApiService.class),
				itemId);
	}

	@Override
	public Context getViewContext()
	{
		return getActivity();
	}

	@Override
	@Subscribe
	public void onEvent(Placeholder readyItem)
	{
		// Resets all five texts to scale 1.0, including the three metric texts that onAttach set
		// to 0.75.
		UiTools.setScaledTextSize(getApplicationContext(), 1.0F, new TextView[]{description, timeText,
				title, durationText, lenghtText});
	}

	public RouteDetailsController withRouteId(Integer routeId)
	{
		// Returns this so the call can be chained when the controller is built.
		itemId = routeId;
		return this;
	}

	@Override
	public void bindAudioButton(String audioUrl){
		UiTools.setSizedImageBackground(getApplicationContext(), audioFab,
				AppConfig.getIconFile(IconSet.Icon.i_audio_play),
				AppConfig.getIconFile(IconSet.Icon.i_audio_play),
				100.0F, 100.0F);
		audioFab.show();
		// Each tap toggles playback of the given URL or local file path.
		audioFab.setOnClickListener((view)-> onAudioClicked(audioUrl, view));
	}


	private void onAudioClicked(String link, View rootView)
	{
		toggleMap(link);
	}

	@Override
	public void setIconsBackgroundColor(int color)
	{
		// The presenter passes the route item's color here.
		iconsContainer.setBackgroundColor(color);
	}

	@Override
	public void bindYoutubeButton(String url)
	{
		UiTools.setSizedImageBackground(getApplicationContext(), youtubeFab,
				AppConfig.getIconFile(IconSet.Icon.i_fab_youtube),
				AppConfig.getIconFile(IconSet.Icon.i_fab_youtube),
				100.0F, 100.0F);
		youtubeFab.show();

		youtubeFab.setOnClickListener((view)-> onYoutubeClicked(url, view));
	}

	private void onYoutubeClicked(String url, View view)
	{

		// Both a connection and a well-formed URL are needed; an invalid URL also shows the
		// no-connection message.
		if(UiTools.isNetworkAvailable(getApplicationContext()) && URLUtil.isValidUrl(url))
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		else
		{
			Toast.makeText(getViewContext(), R.string.no_internet_connection,
					Toast.LENGTH_LONG).show();
		}

	}

}
