/*
 * Builds a controller's view from its ContentView annotation, either inflating the declared layout
 * or falling back to createContentView. It then binds annotated fields with ButterKnife, reports a
 * screen view to the analytics tracker and hands the view to onViewBound. The annotation's
 * useEventBus flag is kept so the controller is registered on the default EventBus while attached
 * and unregistered on detach. The ButterKnife binding made in onCreateView is released in
 * onDestroyView.
 */
package mobi.telvonia.otopbeka.controllers.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.rxlifecycle.RxController;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.greenrobot.eventbus.EventBus;

import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.qblib.binding.ContentViewHelper;

public abstract class BindingController extends RxController {


    /**
     * Created in onCreateView and unbound in onDestroyView.
     */
    private Unbinder binder;

    private boolean subscribed = false;


    protected BindingController() {
    }

    protected BindingController(Bundle args) {
        super(args);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {

        ContentView contentViewAnnotation = ContentViewHelper.requireContentView(this);

        View view;

        // A layoutId of 0 means no layout resource is declared, so the subclass must build the
        // view itself.
        if (contentViewAnnotation.layoutId() != 0) {
            view = inflater.inflate(contentViewAnnotation.layoutId(), container, false);
        } else {
            view = createContentView(inflater, container);
        }


        // Stored once here and read by both onAttach and onDetach, so registration and
        // unregistration stay paired.
        subscribed = contentViewAnnotation.useEventBus();
        binder = ButterKnife.bind(this, view);


        Tracker tracker = ((ThisApplication) getActivity().getApplication()).getTracker();
        // A screen view is sent only when the application has a tracker; the screen name comes
        // from the annotation's fragmentName.
        if (tracker != null) {
            tracker.setScreenName(contentViewAnnotation.fragmentName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }


        // Runs after binding, so subclasses can use their bound fields here.
        onViewBound(view);


        // Return the inflated view.
        return view;
    }


    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);


    protected void onViewBound(View view) {

    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        if (subscribed) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDetach(View view) {

        if (subscribed) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach(view);
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        binder.unbind();
    }


}
