// Stand-in for the Mosby–Conductor plugin (com.hannesdorfmann.mosby3:mvp-conductor): MvpController,
// a Conductor Controller with a Mosby presenter. Through Conductor's lifecycle listener the
// presenter is created (once per controller) and gets the view after the view is created, loses
// it before the view is destroyed, and is destroyed with the controller.
package com.hannesdorfmann.mosby3.mvp.conductor;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bluelinelabs.conductor.Controller;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public abstract class MvpController<V extends MvpView, P extends MvpPresenter<V>> extends Controller {
    protected P presenter;

    public MvpController() {
        this(null);
    }

    public MvpController(Bundle args) {
        super(args);
        addLifecycleListener(new LifecycleListener() {
            @Override
            public void postCreateView(@NonNull Controller controller, @NonNull View view) {
                if (presenter == null) {
                    presenter = createPresenter();
                    if (presenter == null) {
                        throw new NullPointerException("Presenter returned from createPresenter() is null in " + getClass().getName());
                    }
                }
                presenter.attachView(getMvpView());
            }

            @Override
            public void preDestroyView(@NonNull Controller controller, @NonNull View view) {
                presenter.detachView();
            }

            @Override
            public void postDestroy(@NonNull Controller controller) {
                if (presenter != null) {
                    presenter.destroy();
                    presenter = null;
                }
            }
        });
    }

    @NonNull
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public V getMvpView() {
        return (V) this;
    }
}
