/*
 * Row operations a route list row implements: time, length and distance text, the icon strip
 * colour, and choosing what a tap opens.
 */
package mobi.telvonia.otopbeka.controllers.route.list.recyclerview;

import mobi.telvonia.otopbeka.controllers.base.base_list.ListItemView;

public interface RouteItemView extends ListItemView {

    void setTime(String time);

    void setIconsColor(int color);

    void setLength(String length);

    void bindItem(int position, int id);

    void setDuration(Float duration);
}
