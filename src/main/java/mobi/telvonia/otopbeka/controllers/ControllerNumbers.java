/*
 * Number-entry screen: the user types a number and the button opens the item detail screen for
 * that id. On attach, it adds touch listeners through the whole view tree so that touching
 * anywhere but a text field hides the keyboard. It then colors the field and button from the theme
 * and forces the keyboard open so typing can start right away.
 */
package mobi.telvonia.otopbeka.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;
import mobi.telvonia.otopbeka.ui.UiTools;

@ContentView(fragmentName = "Numbers", layoutId = R.layout.fragment_numbers)
public class ControllerNumbers extends ThemedController {

    @BindView(R.id.number_edit)
    protected EditText editText;
    @BindView(R.id.number_btn)
    protected AppCompatButton btn;


    /**
     * Needs a focused view to get a window token; with nothing focused it leaves the keyboard as
     * it is.
     */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Walks the view tree recursively, giving every non-EditText view a listener, so tapping a
     * text field doesn't close its own keyboard.
     */
    private void attachTouchListeners(View rootView) {
        if (!(rootView instanceof EditText)) {
            rootView.setOnTouchListener((v, event) -> {
                onTouchDismissKeyboard(v, event);
                // Returning false leaves the touch unconsumed, so buttons and other views still
                // get their normal clicks.
                return false;
            });
        }
        if (rootView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
                View innerView = ((ViewGroup) rootView).getChildAt(i);
                attachTouchListeners(innerView);
            }
        }
    }

    private boolean onTouchDismissKeyboard(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }


    /**
     * Opens the exhibit whose number was typed. An empty or non-numeric field opens nothing.
     */
    private void onSubmitClicked(View v) {
        // Input is trimmed first, so " 42 " opens item 42; values beyond the int range also raise
        // NumberFormatException and open nothing.
        try {
            ((MainActivity) getActivity()).navigate(new NavigationParams(new ItemController().setItemId(Integer.parseInt(editText.getText().toString().trim())), "ItemController", true, false));
        } catch (NumberFormatException e) {
            // Not a number: nothing to open.
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // Listeners go on before styling, covering every view in the attached tree.
        attachTouchListeners(view);

        UiTools.setPrimaryTextColor(view.getContext(), new TextView[]{editText, btn});
        UiTools.applyTypeface(UiTools.FontWeight.bold, editText, btn);
        btn.setTextColor(UiTools.getColor(getAppContext(), UiTools.ColorKey.primaryColor));
        btn.setBackgroundColor(UiTools.getColor(getAppContext(), UiTools.ColorKey.alternativeColor));
        editText.setHighlightColor(UiTools.getColor(getAppContext(), UiTools.ColorKey.alternativeColor));

        // The keyboard is forced open on attach; touch listeners above hide it again.
        btn.setOnClickListener(v -> onSubmitClicked(v));

        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
