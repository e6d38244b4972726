/*
 * Base for activities that take their setup from a ContentView annotation on the subclass.
 * onCreate validates the annotation through ContentViewHelper, inflates the layout, installs the
 * optional toolbar as the action bar and binds views with ButterKnife. The annotation's
 * useEventBus value is kept in a field that onResume and onPause read to register and unregister
 * with the default EventBus, so subscriptions exist only while the activity is in the foreground.
 * The openActivity overloads start other activities and clear the task above the target by
 * default.
 */
package mobi.telvonia.otopbeka.qblib.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.qblib.binding.ContentViewHelper;

public abstract class BaseActivity extends AppCompatActivity {

    private boolean eventBusEnabled = false;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContentView contentView = ContentViewHelper.requireContentView(this);
        setContentView(contentView.layoutId());
        if (contentView.toolbarId() != View.NO_ID) {
            // The view with toolbarId must be a Toolbar in the layout just set; setContentView has
            // to run first or findViewById returns null.
            toolbar = (Toolbar) findViewById(contentView.toolbarId());
            toolbar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setSupportActionBar(toolbar);
        }
        eventBusEnabled = contentView.useEventBus();

        ButterKnife.setDebug(true);
        // Binding comes after setContentView so the annotated fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here mirrors the registration in onResume, so each register call is paired
        // with one unregister.
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null, true);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle, true);
    }

    public void openActivity(Class<?> cls, Bundle bundle, boolean clearStack) {
        Intent i = new Intent(this, cls);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        if (clearStack) {
            // Both shorter overloads pass true, so by default an existing instance of the target
            // in the task is brought forward and the activities above it are finished.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(i);
    }

    public static void logDebug(String message) {
        Log.d("OpenGLDebugTag", message);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
