package mobi.telvonia.otopbeka.qblib.views;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Round language button of LanguageView: centred single-line label, no padding or minimum size,
 * so the label fits the circle given by its background.
 */
public class LanguageButton extends AppCompatButton {

    public LanguageButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding(0, 0, 0, 0);
        setMinWidth(0);
        setMinHeight(0);
        setMinimumWidth(0);
        setMinimumHeight(0);
        setAllCaps(false);
    }
}
