/*
 * Column of round language buttons that fold out upward from a start button and fold back down.
 * buildButtons turns the language list into stacked, hidden buttons plus the start button. toggle
 * moves and fades them, and flips the expanded flag when the animation ends. Picking a language
 * reports it to the LanguageListener, copies its label onto the start button and collapses the
 * column. applyColors uses startButton, so buildButtons must have run first.
 */
package mobi.telvonia.otopbeka.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.telvonia.otopbeka.Attrs;
import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.qblib.views.LanguageButton;
import mobi.telvonia.otopbeka.start_section.model.config.IconSet;
import mobi.telvonia.otopbeka.start_section.model.config.app.AppConfig;
import mobi.telvonia.otopbeka.start_section.model.config.app.CaseInsensitiveKey;
import mobi.telvonia.otopbeka.ui.UiTools;

public class LanguageView extends RelativeLayout {
    /**
     * Base animation length in milliseconds; each button's duration is this times between just
     * over 1 and 1.5.
     */
    private float animDuration = 500;
    private boolean expanded = false;
    /**
     * Set while a toggle animation runs, so further toggles are ignored until it ends.
     */
    private AtomicBoolean animating = new AtomicBoolean(false);
    private List<LanguageButton> languageButtons = new ArrayList<>();
    private List<CaseInsensitiveKey> languages = new ArrayList<>();
    private LanguageListener languageListener;
    private LanguageButton startButton;
    private int buttonSize;
    private int buttonSpacing;

    /**
     * This constructor reads no attributes, so buttonSize and buttonSpacing stay 0 and no buttons
     * exist until setLanguages is called.
     */
    public LanguageView(Context context) {
        super(context);
    }

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public LanguageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, Attrs.SvgStyleable.lng, defStyleAttr, 0);
        try {
            buttonSize = (int)getResources().getDimension(R.dimen.circle_custom_button_size);
            // Button size always comes from the dimension resource, while index 2 of the styled
            // array can override the spacing and index 3 the duration.
            buttonSpacing = typedArray.getDimensionPixelOffset(2, getResources().getDimensionPixelOffset(R.dimen.custom_button_spacing));
            animDuration = typedArray.getFloat(3, 500);
            // Building here gives an inflated view its start button even before any languages are
            // set.
            buildButtons();
        } finally {
            typedArray.recycle();
        }
    }

    public void setLanguages(List<CaseInsensitiveKey> languages) {
        this.languages = languages;
        buildButtons();
    }

    public void applyColors() {
        for (LanguageButton b:languageButtons) {
            b.setTextColor(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));
            UiTools.applyTypeface(UiTools.FontWeight.bold, b);
        }
        startButton.setTextColor(UiTools.getColor(getContext(), UiTools.ColorKey.alternativeColor));
        UiTools.setImageBackground(getContext(), startButton, AppConfig.getIconFile(IconSet.Icon.i_calendar_day_active), AppConfig.getIconFile(IconSet.Icon.i_calendar_day_active));

        UiTools.applyTypeface(UiTools.FontWeight.bold, startButton);
    }

    public void buildButtons() {
        // A rebuild throws away every button, including the start button and any label it was
        // given.
        removeAllViews();
        languageButtons.clear();
        for (final CaseInsensitiveKey language : languages) {
            final LanguageButton button = new LanguageButton(getContext());
            button.setText(language.getValue() != null ? language.getValue().toUpperCase() : "");
            // The tag carries the language so the button can be matched back to its key.
            button.setTag(language);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.circle_custom_button_text_size));
            // Language buttons start fully transparent and only appear when toggle fades them in.
            button.setAlpha(0);

            UiTools.setFileBackground(getContext(), button, AppConfig.getIconFile(IconSet.Icon.i_calendar_day_active));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is the LanguageView's own enabled state, because the anonymous listener
                    // resolves isEnabled on the enclosing view.
                    if (isEnabled()) {
                        if (languageListener != null) {
                            languageListener.onLanguageChoose(language);
                        }
                        if (startButton != null) {
                            startButton.setText(language.getValue() != null ? language.getValue().toUpperCase() : "");
                        }
                        toggle();
                    }
                }
            });

            LayoutParams lp = new LayoutParams(buttonSize, buttonSize);

            // Every button sits at the same spot on the bottom edge and only toggle's translation
            // separates them; the start button, added last, draws on top.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(button, lp);
            languageButtons.add(button);
        }
        startButton = new LanguageButton(getContext());
        startButton.setText("START");

        startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.circle_custom_button_text_size));
        UiTools.setFileBackground(getContext(), startButton, AppConfig.getIconFile(IconSet.Icon.i_calendar_day_active));
        LayoutParams lp = new LayoutParams(buttonSize, buttonSize);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(startButton, lp);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start button checks its own enabled state, unlike the language buttons,
                // which check the container's.
                if (startButton.isEnabled()) {
                    toggle();
                }
            }
        });
    }

    public Button getMainButton() {
        return startButton;
    }

    public void toggle() {
        // Ignored while an animation is running or when there are no language buttons to move.
        if (!animating.get() && !languageButtons.isEmpty()) {
            animating.set(true);

            for (int i = languageButtons.size()-1; i >= 0; i--) {
                final LanguageButton button = languageButtons.get(i);
                final int index = i;
                // Button i moves by (height + spacing) times (count - i). With three 40-pixel
                // buttons and spacing 10, button 2 moves 50, button 1 moves 100 and button 0 moves
                // 150. Buttons move up and fade in when collapsed, and move down and fade out when
                // expanded.
                button.animate().translationYBy((expanded ? 1 : -1) * (button.getHeight() + buttonSpacing) * (languageButtons.size() - i)).setDuration((int) (animDuration * (1.0f + 1.0f * (languageButtons.size() - i) / (languageButtons.size() * 2.0f)))).alpha(expanded ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Button 0 has the longest duration (1.5 times animDuration), so its end
                        // closes the whole fold; only then do expanded and animating change.
                        if (index == 0) {
                            expanded = !expanded;
                            animating.set(false);
                        }
                    }
                });
            }

        }
    }

    public void setOnLanguageChoose(LanguageListener languageListener) {
        this.languageListener = languageListener;
    }


    public interface LanguageListener {
        void onLanguageChoose(CaseInsensitiveKey language);
    }
}
