/*
 * Contract for a tag chip: set title, apply layout, show checked or unchecked colors, bind clicks.
 */
package mobi.telvonia.otopbeka.controllers.tags.chip;

public interface ChipActions {
    void setChipChecked(int color);

    void setChipUnchecked(int color);

    void setTitle(String title);

    void applyLayout();

    void bindClickListener(Integer ids, int color);
}
