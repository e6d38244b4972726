/*
 * Extends the Material Chip into a tag toggle that mirrors and updates a TagPresenter's selected
 * tag ids. The title, color and layout setters post their work to the UI thread through
 * MainActivity.runOnUiThread, so the context passed in must be a MainActivity or the cast throws.
 * A click adds or removes the tag id in the presenter's collection, recolors the chip, then calls
 * toggleTag. Checked shows a filled and stroked chip, and unchecked shows a transparent fill with
 * the stroke kept.
 */
package mobi.telvonia.otopbeka.controllers.tags.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.chip.Chip;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.tags.TagPresenter;

public class TagChip extends Chip implements ChipActions {
    private Context context;
    private mobi.telvonia.otopbeka.controllers.tags.TagPresenter selection;

    public TagChip(Context context, TagPresenter selection) {
        super(context);
        this.context = context;
        this.selection = selection;
    }

    @Override
    public void setTitle(String title) {
        ((MainActivity) context).runOnUiThread(() -> applyTitle(title));
    }

    private void applyTitle(String title) {
        setText(title);
    }

    public void setChipColor(Integer color) {
        ((MainActivity) context).runOnUiThread(() -> applyFillColor(color));
    }

    /**
     * ColorStateList picks the first spec that matches the current state. Every spec here maps to
     * the same color, so the fill does not change with state. Both arrays must stay the same
     * length.
     */
    private void applyFillColor(Integer color) {
        int[][] colorStates = new int[][]{
                {android.R.attr.state_enabled}, //enabled
                {-android.R.attr.state_enabled}, //disabled
                {-android.R.attr.state_checked}, //unchecked
                {android.R.attr.state_pressed}  //pressed
        };
        int[] colors = new int[]{
                color, color, color, color
        };
        setChipBackgroundColor(new ColorStateList(colorStates, colors));
    }

    public void setChipColorStroke(Integer color) {
        ((MainActivity) context).runOnUiThread(() -> applyStrokeColor(color));
    }

    private void applyStrokeColor(Integer color) {
        int[][] colorStates = new int[][]{
                {android.R.attr.state_enabled}, //enabled
                {-android.R.attr.state_enabled}, //disabled
                {-android.R.attr.state_checked}, //unchecked
                {android.R.attr.state_pressed}  //pressed
        };
        int[] colors = new int[]{
                color, color, color, color
        };
        setChipStrokeColor(new ColorStateList(colorStates, colors));
        // Width is in pixels and is reapplied on each stroke color change.
        setChipStrokeWidth(3.0f);
    }


    @Override
    public void applyLayout() {
        ((MainActivity) context).runOnUiThread(this::applyChipLayout);
    }

    private void applyChipLayout() {
        this.setMaxHeight((int) getContext().getResources().getDimension(R.dimen.notification_chip_height_big));
        // getDimension already returns pixels, so the size is set in px to avoid a second scaling
        // as sp.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.notification_chip_text_big));
        this.setGravity(Gravity.CENTER);
        this.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.setChipCornerRadius(15);
    }

    @Override
    public void setChipChecked(int color) {
        setChipColor(color);
        setChipColorStroke(color);
    }

    @Override
    public void setChipUnchecked(int color) {
        // Unchecked keeps the outline in the tag color but clears the fill, so the chip reads as
        // outlined.
        setChipColor(Color.TRANSPARENT);
        setChipColorStroke(color);
    }

    @Override
    public void bindClickListener(Integer tagId, int color) {
        setOnClickListener(v -> onChipClicked(tagId, color, v));
    }

    private void onChipClicked(Integer tagId, int color, View v) {
        // Membership in the presenter's collection, not the chip's own checked state, decides the
        // branch. For example, with ids [3], a click on tag 3 removes it and unchecks the chip.
        if (!selection.getTagIds().contains(tagId)) {
            selection.getTagIds().add(tagId);
            setChipChecked(color);
        } else {
            // tagId stays a boxed Integer, so remove matches the element rather than treating it
            // as a list index.
            selection.getTagIds().remove(tagId);
            setChipUnchecked(color);
        }
        selection.toggleTag(tagId);
    }
}
