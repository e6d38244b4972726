/*
 * Verifies that push tokens reach the backend: first the instance-id token registered at app
 * start, then a token delivered later to the messaging service. keptToken reads the token the
 * backend stub stores for a uuid over plain HTTP, and both waits poll it until the expected value
 * appears.
 */
package mobi.telvonia.otopbeka.shell;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import mobi.telvonia.otopbeka.AppRun;
import mobi.telvonia.otopbeka.firebase.FirebaseMessaging;
import mobi.telvonia.otopbeka.ui.AuthHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void backend() {
        AppRun.startBackend();
    }

    /** The process start registers the instance-id token for the uuid; a new token is registered the same way. */
    @Test
    public void appStartRegistersPushTokenAndNewTokenAgain() throws Exception {
        String uuid = AuthHelper.getInstance(AppRun.app()).getUuid();
        // getResult() is read directly, so the instance-id task must already be complete at this
        // point.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        AppRun.waitFor("the token at the backend", () -> token.equals(keptToken(uuid)));

        // Creates the messaging service as the platform would and hands it a fresh token directly.
        Robolectric.setupService(FirebaseMessaging.class).onNewToken("refreshed-token");
        AppRun.waitFor("the new token at the backend", () -> "refreshed-token".equals(keptToken(uuid)));
        assertEquals("refreshed-token", keptToken(uuid));
    }

    /** The push token the backend stub keeps for the uuid ("" when none). */
    static String keptToken(String uuid) {
        // The path is appended without a separator, so api.base.url must end with a slash.
        try (InputStream in = new URL(System.getProperty("api.base.url") + "state/firebase/" + uuid).openStream()) {
            // The body is a JSON string literal; parsing unwraps it to the bare token text.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
