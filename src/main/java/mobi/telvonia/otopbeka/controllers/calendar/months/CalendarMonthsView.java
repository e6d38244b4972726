/*
 * Declares the calls the month calendar screen offers its presenter: messages, a context, load
 * completion, and showing, clearing or refreshing the event list.
 */
package mobi.telvonia.otopbeka.controllers.calendar.months;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface CalendarMonthsView extends MvpView {

    void showMessage(String message);

    Context getViewContext();

    void onLoadFinished();

    void showCalendar();

    void clearCalendar();

    void refreshCalendar();

}
