/*
 * Reads the ContentView annotation from the object's runtime class and returns it. It throws a
 * RuntimeException when the annotation is absent or its layoutId still holds the View.NO_ID
 * default.
 */
package mobi.telvonia.otopbeka.qblib.binding;

import android.view.View;

import mobi.telvonia.otopbeka.qblib.annotation.ContentView;

public class ContentViewHelper {

    public static ContentView requireContentView(Object object) {
        ContentView contentView = object.getClass().getAnnotation(ContentView.class);
        if (contentView == null) {
            throw new RuntimeException("ContentView not set");
        }

        if (contentView.layoutId() == View.NO_ID) {
            throw new RuntimeException("Resource not assign to ContentView");
        }
        return contentView;
    }
}
