/*
 * Spinner that reports a selection to its listener even when the same position is chosen again, by
 * calling the stored listener itself from setSelection.
 */
package mobi.telvonia.otopbeka.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {
    AdapterView.OnItemSelectedListener itemSelectedListener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (position == getSelectedItemPosition()) {
            // The listener gets a null parent and view and an id of 0.
            itemSelectedListener.onItemSelected(null, null, position, 0);
        }
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        // The listener is kept only here and not handed to the base class, so its only calls come
        // from setSelection above.
        itemSelectedListener = listener;
    }
}
