/*
 * The row operations the presenter calls to fill or blank an event row, so it can bind items
 * without knowing the concrete holder.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months.recyclerview;

import android.content.Context;

import mobi.telvonia.otopbeka.controllers.calendar.months.model.EventItem;

public interface EventHolderView{
    void setTitle(String title);
    void setDate(String timestamp);
    void setLead(String lead);
    void openEvent(Long eventId, Context context);
    void clear();
    void showEvent(int pos, EventItem event);
}
