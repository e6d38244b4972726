/*
 * Runs the search screen: each change to the text field is sent to a SearchPresenter, and a
 * RecyclerView's SearchAdapter reads results from that same presenter and is refreshed through the
 * onResultsChanged callback. The query string, the presenter and the current TextWatcher live in
 * fields, so they survive detach and re-attach, while onAttach rebuilds the adapter, the touch
 * listeners and the watcher each time. While the screen is attached the main activity's drawer is
 * disabled. The keyboard is hidden on back, on touches outside text fields, on detach and on
 * destroy.
 */
package mobi.telvonia.otopbeka.controllers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.base.ThemedController;
import mobi.telvonia.otopbeka.controllers.search.SearchPresenter;
import mobi.telvonia.otopbeka.controllers.search.recyclerview.SearchAdapter;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.qblib.annotation.ContentView;

/**
 * Simple controller class for the Search screen
 */
@ContentView(layoutId = R.layout.fragment_search, fragmentName = "Search")
public class ControllerSearch extends ThemedController {

    /**
     * Result list; onDestroy sets it to null, and onResultsChanged checks for that before
     * refreshing.
     */
    @BindView(R.id.layout_search_recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.layout_search_back_arrow)
    protected ImageView backArrow;

    @BindView(R.id.layout_search_edit_text)
    protected EditText editText;

    /**
     * Last text typed; starts empty, and on re-attach it decides whether the clear icon is shown.
     */
    private String query = "";

    private List<Object> items;

    /**
     * Created on the first attach and reused afterwards; each new adapter reads its results from
     * it.
     */
    private SearchPresenter presenter;

    /**
     * Kept so the watcher from an earlier attach can be removed before a new one is added.
     */
    private TextWatcher textWatcher;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Returns no view of its own; the ContentView annotation above names fragment_search as
        // the layout.
        return null;
    }

    @OnClick(R.id.layout_search_back_arrow)
    public void onBackArrowClick() {
        // Hides the keyboard before going back, while the focused view still belongs to this
        // screen.
        hideKeyboard();
        getActivity().onBackPressed();
    }

    private void hideKeyboard() {
        // The keyboard is closed through the focused view's window token; with nothing focused
        // there is nothing to hide.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Every view except edit texts hides the keyboard when touched
    private void attachTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            // setOnTouchListener replaces any touch listener the view already had.
            view.setOnTouchListener((v1, event) -> onRootTouch(v1, event));
        }
        // Recurses into each child, so views at any depth get the listener.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                attachTouchListeners(((ViewGroup) view).getChildAt(i));
            }
    }

    private boolean onRootTouch(View view, MotionEvent motionEvent) {
        hideKeyboard();
        // Returns false so the touch is not consumed and the view still handles it, for example a
        // list item still scrolls or clicks.
        return false;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Walks the attached tree; the search field is skipped here and gets its own clear-icon
        // listener below.
        attachTouchListeners(view);
        if (items == null)
            items = new ArrayList<>();
        ((MainActivity) getActivity()).setDrawerEnabled(false);
        if (presenter == null)
            presenter = new SearchPresenter(ApiClient.createService(ApiService.class), getApplicationContext(), this::onResultsChanged);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made on each attach, but it reads from the same presenter.
        recyclerView.setAdapter(new SearchAdapter(presenter, getActivity()));
        final Drawable closeIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_close_black_24dp);

        // setCompoundDrawables draws the drawable within its own bounds, so without these bounds
        // the icon would have zero size.
        closeIcon.setBounds(0, 0, closeIcon.getIntrinsicWidth(), closeIcon.getIntrinsicHeight());

        // On re-attach with a non-empty query, the clear icon is shown again.
        if (query.length() > 0) {
            editText.setCompoundDrawables(null, null, closeIcon, null);
        }

        // Replaces any touch listener on the field; the listener only reacts to finger-up events
        // near the right edge.
        editText.setOnTouchListener((v, event) -> onClearIconTouch(v, event));

        // Without this removal, a second attach would stack watchers and each keystroke would
        // start several searches.
        if (textWatcher != null)
            editText.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Shows the icon before every change; onTextChanged then removes it if the text
                // ends up empty.
                editText.setCompoundDrawables(null, null, closeIcon, null);
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (cs.length() > 0) {
                    editText.setCompoundDrawables(null, null, closeIcon, null);
                } else {
                    editText.setCompoundDrawables(null, null, null, null);
                }
                // Every change stores the text and starts a presenter search, including a change
                // that clears the field to an empty string.
                query = cs.toString();
                presenter.search(query);
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        };
        editText.addTextChangedListener(textWatcher);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips keyboard visibility; with SHOW_FORCED it opens the keyboard when
        // it is hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void onResultsChanged() {
        // The presenter may report results after onDestroy has cleared recyclerView, so the null
        // check keeps that call from failing.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    // Clears the text when the close icon at the right end is tapped
    private boolean onClearIconTouch(View view, MotionEvent event) {
        // Acts only on finger-up, so the tap has finished before the text is cleared.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right-hand compound drawable; it is null while the text is empty, and
            // then nothing is cleared.
            if (editText.getCompoundDrawables()[2] == null) {
                return false;
            }
            // Tests for a hit in the rightmost strip as wide as the icon: with a 600px field and a
            // 48px icon, any x from 552 up clears the text. Clearing fires onTextChanged, which
            // hides the icon and searches for an empty string.
            if (event.getX() >= (editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width())) {
                editText.setText("");
            }
        }
        // Always returns false so the EditText keeps its normal touch handling, such as placing
        // the cursor.
        return false;
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        // Hides the keyboard, then restores the drawer that onAttach disabled.
        hideKeyboard();
        ((MainActivity) getActivity()).setDrawerEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Cleared first so that late presenter callbacks skip the refresh in onResultsChanged.
        recyclerView = null;

        hideKeyboard();
        super.onDestroy();
    }
}
