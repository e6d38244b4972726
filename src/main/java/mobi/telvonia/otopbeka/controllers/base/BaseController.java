/*
 * Abstract controller layer between BindingController and the feature controllers: its
 * constructors pass an optional argument Bundle up the chain, and its lifecycle overrides only
 * delegate to the superclass.
 */
package mobi.telvonia.otopbeka.controllers.base;

import android.os.Bundle;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;

public abstract class BaseController extends BindingController {

    protected BaseController() {
    }


    protected BaseController(Bundle args) {
        super(args);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onChangeEnded(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);


    }


}
