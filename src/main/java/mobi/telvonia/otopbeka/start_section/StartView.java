/*
 * Callbacks StartDataLoader uses to reach its screen during startup.
 */
package mobi.telvonia.otopbeka.start_section;

import android.content.Context;

public interface StartView {

    Context getHostContext();
    void applyBranding();
    void showLanguageChoice();
    void finishStartup();
}
