/*
 * Callbacks the route presenter uses to render a route's metrics, color, audio and YouTube links
 * and start button on screen.
 */
package mobi.telvonia.otopbeka.controllers.route.details;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsView;

public interface RouteDetailsView extends DetailsView
{
	void showLengthIcon(Double lenghtTime);

	void showTime(Double lengh);


	void showDistance(Double distance);

	void setIconsBackgroundColor(int color);

	void bindAudioButton(String audionUrl);

	void bindYoutubeButton(String youtubeUrl);

	void setupStartButton();
}
