/*
 * Builds the first-run help walkthrough as an AppIntro slide sequence, with one slide per
 * configured module except the one whose id is 13, styled with the app's theme colours. The saved
 * language is applied at three points: attachBaseContext wraps the base context, setContentView
 * refreshes the locale before inflating, and onCreate pushes it into both the activity's and the
 * application's resources before any string is read. Done and skip do the same thing: clear the
 * first-run flag, open MainActivity and finish this activity.
 */
package mobi.telvonia.otopbeka.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;

import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.help.HelpItem;
import mobi.telvonia.otopbeka.controllers.help.HelpItemController;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.ui.LocaleUtils;
import mobi.telvonia.otopbeka.ui.UiTools;

public class HelpActivity extends AppIntro {
    @Override
    public void setContentView(int layoutResID) {
        ThisApplication.updateLocale(this);
        super.setContentView(layoutResID);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping at attach time means every resource this activity resolves uses the language
        // from settings rather than the device language.
        super.attachBaseContext(LocaleUtils.wrapContext(base, ThisApplication.getSettings().getLanguage().getCode()));
    }


    /**
     * Sets the locale on this activity's resources and then on the application context's
     * resources, so later lookups through getApplicationContext resolve in the same language.
     */
    private void applyLocale(String locale) {
        Resources res = getResources();
        // Change locale settings in the activity.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        Locale myLocale = new Locale(locale);
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, dm);

        Resources res_gb = getApplicationContext().getResources();
        // Change locale settings in the app.
        DisplayMetrics dm_gb = res_gb.getDisplayMetrics();
        Configuration conf_gb = res_gb.getConfiguration();
        conf_gb.setLocale(myLocale);
        res_gb.updateConfiguration(conf_gb, dm_gb);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the getString calls below so the skip and done labels come out in the
        // selected language.
        applyLocale(ThisApplication.getSettings().getLanguage().getCode());

        setSkipText(getString(R.string.help_skip));
        setDoneText(getString(R.string.help_end));

        final AppConfig appConfig = ThisApplication.getSettings().getAppConfig();

        for (ModuleConfig moduleConfig : appConfig.getModules()) {
            // check if module id is 13 and make continue
            if(moduleConfig.getModuleId() == 13){
                continue;
            }
            // Slide order follows the order of getModules; each slide carries the module's name,
            // title, subtitle, default and pressed icon colours and background colour.
            addSlide(HelpItemController.newInstance(new HelpItem(moduleConfig.getName(),
                    UiTools.getTitle(moduleConfig),
                    UiTools.getSubtitle(moduleConfig),
                    moduleConfig.getIconColorDefault(),moduleConfig.getIconColorPressed(),
                    moduleConfig.getBackgroundColor())));
        }

        // doneButton and skipButton are inherited from AppIntro and cast to TextView here for
        // colour and bold typeface; the next-arrow colour follows primaryColor too.
        UiTools.setPrimaryTextColor(getApplicationContext(), (TextView)doneButton,(TextView)skipButton);
        UiTools.applyTypeface(UiTools.FontWeight.bold, (TextView)doneButton,(TextView)skipButton);
        ((TextView)skipButton).setTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        ((TextView)doneButton).setTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        setNextArrowColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        ((TextView)doneButton).setTextColor(UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor));
        // The first argument is the alternative colour and the second the primary colour.
        setIndicatorColor(
                UiTools.getColor(getApplicationContext(), UiTools.ColorKey.alternativeColor),
                UiTools.getColor(getApplicationContext(), UiTools.ColorKey.primaryColor)
        );
    }




    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Clearing the flag records that the walkthrough has been seen.
        ThisApplication.getSettings().setFirstRun(false);

        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        // finish removes the walkthrough from the back stack, so pressing back in MainActivity
        // does not return here.
        finish();

    }


    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Same outcome as done; only the order of building the intent and clearing the flag
        // differs.
        super.onSkipPressed(currentFragment);
        Intent intent = new Intent(this,MainActivity.class);
        ThisApplication.getSettings().setFirstRun(false);
        startActivity(intent);
        finish();
    }
}
