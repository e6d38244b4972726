package mobi.telvonia.otopbeka;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The README's start command: runs the app from its launcher against the backend stub, prints each
 * screen's visible texts and writes target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        AppRun.startBackend();
        AppRun.startApp(System.getProperty("start.language", "EN"), (name, activity) -> {
            try {
                System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): "
                        + AppRun.texts(activity.getWindow().getDecorView()) + " -> " + AppRun.screenshot(activity, name));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
