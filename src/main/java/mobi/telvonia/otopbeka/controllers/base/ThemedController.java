/*
 * Controller base that, once its view is bound, posts three style events on the default EventBus:
 * an Offset of 0, a false BooleanFlag and a Delay carrying the primary theme color.
 */
package mobi.telvonia.otopbeka.controllers.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import mobi.telvonia.otopbeka.event.BooleanFlag;
import mobi.telvonia.otopbeka.event.Delay;
import mobi.telvonia.otopbeka.event.Offset;
import mobi.telvonia.otopbeka.ui.UiTools;

public abstract class ThemedController extends BaseController {

    protected ThemedController() {
    }


    protected ThemedController(Bundle args) {
        super(args);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        postStyleEvents();


    }


    /**
     * Can also be invoked outside onViewBound; each call posts the same three events in this
     * order, reading the primary color at call time.
     */
    public void postStyleEvents() {

        EventBus.getDefault().post(new Offset(0));
        EventBus.getDefault().post(new BooleanFlag(false));
        EventBus.getDefault().post(new Delay(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor)));
    }


    public Context getAppContext() {
        return getApplicationContext();
    }


}
