/*
 * Builds a dashboard of diamond-shaped cells. Each schema item becomes a square view rotated -45
 * degrees and added to a RelativeLayout inside a ScrollView, with sizes derived from the screen
 * width. setupViews computes the shared sizes and places the first three items: two top diamonds,
 * a centred one below them, and two half-hidden rotated blocks beside it. It then hands each
 * following group of three items to addDiamondRow. Every row hangs below the view id returned by
 * the previous row, so ids must be set before any later rule references them.
 */
package mobi.telvonia.otopbeka.controllers.dashboard;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.controllers.dashboard.actions.DashboardActionController;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.ui.UiTools;

public class LayoutJController extends DashboardActionController {


    @BindView(R.id.main_layout_container_j)
    protected RelativeLayout relativeLayoutDiamond;

    @BindView(R.id.main_layout_scroll_j)
    protected ScrollView scrollView;

    /**
     * Width of the default display in pixels, read once per setupViews call; every other size
     * derives from it.
     */
    private int screenWidth;

    /**
     * cellSize is the side of the unrotated square, blockSize is that square's horizontal span
     * once rotated, and gapSize is the inset used by the side diamonds.
     */
    private int cellSize, blockSize, gapSize;

    private double sizeRatio,marginRatio;

    @Override
    protected int getLayoutResId() {
        return R.layout.main_layout_schema_j;
    }

    @Override
    protected void setupViews() {

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;

        sizeRatio = 0.44;
        marginRatio = 0.03;
        // A square of side s rotated 45 degrees spans s times the square root of two, so dividing
        // by it makes the rotated diamond span blockSize. For a width of 1080, blockSize is 475
        // and cellSize is 336.
        cellSize = (int) (screenWidth * sizeRatio / (Math.sqrt(2)));
        blockSize = (int) (screenWidth * sizeRatio);
        // Rotation leaves layout bounds unchanged, so the diamond's corners overhang its view by
        // (blockSize - cellSize) / 2 on each side. Adding that overhang to the 3% margin puts the
        // visible corner at the margin. For 1080: 32 + 139 / 2 = 101.
        gapSize = (int) (screenWidth * marginRatio) + (blockSize - cellSize) / 2;

        // Each of these item checks ends setup at the first null entry, leaving only the diamonds
        // placed so far.
        if (items.get(0) == null) {
            return;
        }

        View layout = UiTools.createSchemaJView(items.get(0), getAppContext());
        layout.setRotation(-45);

        Resources.Theme theme = getActivity().getTheme();
        // The theme's actionBarSize gives the toolbar height, so the top diamonds start below it;
        // the TypedArray must be recycled once read.
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();

        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                cellSize, cellSize);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // The top margin is 8% of the width plus the action bar height, for example 86 pixels plus
        // the bar for a width of 1080.
        layoutParam.setMargins(gapSize, (int)((screenWidth * 0.08)) + actionBarHeight, 0, 0);
        layout.setLayoutParams(layoutParam);

        relativeLayoutDiamond.addView(layout);


        if (items.get(1) == null) {
            return;
        }

        View layout2 = UiTools.createSchemaJView(items.get(1), getAppContext());
        layout2.setRotation(-45);

        RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(
                cellSize, cellSize);
        layoutParam2.setMargins(0, (int)((screenWidth * 0.08)) + actionBarHeight, gapSize, 0);

        layoutParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layout2.setLayoutParams(layoutParam2);
        relativeLayoutDiamond.addView(layout2);


        if (items.get(2) == null) {
            return;
        }

        View layout3 = UiTools.createSchemaJView(items.get(2), getAppContext());
        layout3.setRotation(-45);

        // View.generateViewId exists only from API 17, so older devices use UiTools.nextId. Ids
        // are assigned here because the BELOW rules that follow need the first diamond's id; if
        // the list stops before the third item, no ids are set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layout.setId(UiTools.nextId());
            layout2.setId(UiTools.nextId());
            layout3.setId(UiTools.nextId());

        }else{
            layout.setId(View.generateViewId());
            layout2.setId(View.generateViewId());
            layout3.setId(View.generateViewId());

        }

        RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams(
                cellSize, cellSize);
        // The negative top margin pulls the cell up into the diamonds above so the shapes
        // interlock. For 1080: 336/4 = 84, and 475/7 - 336/7 = 67 - 48 = 19, giving -65. Each term
        // is integer-divided separately.
        layoutParam3.setMargins(0, (cellSize/4 - (blockSize/7 - cellSize/7))*-1, 0, 0);

        layoutParam3.addRule(RelativeLayout.BELOW, layout.getId());
        layoutParam3.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layout3.setLayoutParams(layoutParam3);
        relativeLayoutDiamond.addView(layout3);

        // Both flanking blocks reuse the third item through createRotatedSchemaView and sit level
        // with the centre diamond.
        View schemaBlock0 = UiTools.createRotatedSchemaView(items.get(2), getAppContext());
        schemaBlock0.setRotation(-45);
        RelativeLayout.LayoutParams schemaParam0 = new RelativeLayout.LayoutParams(
                cellSize, cellSize);

        schemaParam0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        schemaParam0.addRule(RelativeLayout.BELOW, layout.getId());
        // A right margin of minus half a cell pushes the block half its width past the right edge,
        // for example -168 for a width of 1080.
        schemaParam0.setMargins(0, (cellSize/4 - (blockSize/7 - cellSize/7))*-1, (cellSize/2)*-1, 0);

        schemaBlock0.setLayoutParams(schemaParam0);
        relativeLayoutDiamond.addView(schemaBlock0);


        View schemaBlock1 = UiTools.createRotatedSchemaView(items.get(2), getAppContext());
        schemaBlock1.setRotation(-45);
        RelativeLayout.LayoutParams schemaParam1 = new RelativeLayout.LayoutParams(
                cellSize, cellSize);

        schemaParam1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        schemaParam1.addRule(RelativeLayout.BELOW, layout.getId());
        schemaParam1.setMargins((cellSize/2)*-1, (cellSize/4 - (blockSize/7 - cellSize/7))*-1, 0, 0);

        schemaBlock1.setLayoutParams(schemaParam1);
        relativeLayoutDiamond.addView(schemaBlock1);


        // The centre diamond's id is the anchor the next row hangs below.
        int lastId = layout3.getId();

        if (items.size() > 3) {

            // Rows take items three at a time from index 3, in the order left, right, centre. With
            // 8 items, i runs 1 to 2: indices 3, 4, 5, then 6 and 7 with no centre. With 9 items,
            // the third pass finds no item at index 9 and leaves lastId unchanged.
            for (int i=1;i <= items.size() / 3;i++) {

                LayoutSchema left = null, center = null, right = null;

                if ((i*3) < items.size()) {
                    left = items.get(i * 3);
                }

                if ((i*3 + 1) < items.size()) {
                    right = items.get(i * 3 + 1);
                }

                if ((i * 3 + 2) < items.size()) {
                    center = items.get(i * 3 + 2);
                }

                lastId = addDiamondRow(left, right, center, lastId);

            }


            // An empty view gapSize tall below the last row adds bottom spacing in the scroll
            // view; it is only added when there are more than three items.
            View adjustFrame = new View(getAppContext());
            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    gapSize);
            frameParams.addRule(RelativeLayout.BELOW, lastId);
            frameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adjustFrame.setLayoutParams(frameParams);
            relativeLayoutDiamond.addView(adjustFrame);
            relativeLayoutDiamond.invalidate();
            relativeLayoutDiamond.requestLayout();
            scrollView.requestLayout();
            scrollView.invalidate();
        }


    }



    /**
     * Adds one row below the view with id lastId and returns the anchor for the next row. That is
     * lastId when left is null, the left diamond's id when right is null, the right diamond's id
     * when center is null, and otherwise the centre diamond's id. The centre and its two
     * half-hidden flanking blocks hang below the left diamond.
     */
    private int addDiamondRow(LayoutSchema left, LayoutSchema right, LayoutSchema center, int lastId) {

        if (left == null) {
            return lastId;
        }


        View layout = UiTools.createSchemaJView(left, getAppContext());
        layout.setRotation(-45);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                cellSize, cellSize);

        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParam.addRule(RelativeLayout.BELOW, lastId);
        layoutParam.setMargins(gapSize, (cellSize/4 - (blockSize/7 - cellSize/7))*-1, 0, 0);

        layout.setLayoutParams(layoutParam);
        relativeLayoutDiamond.addView(layout);


        int centerId;

        // The id is set before any rule refers to it; the centre and flanking blocks depend on it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layout.setId(UiTools.nextId());
        }else {
            layout.setId(View.generateViewId());
        }


        if (right == null) {
            return layout.getId();
        }

        View layout2 = UiTools.createSchemaJView(right, getAppContext());
        layout2.setRotation(-45);
        RelativeLayout.LayoutParams layoutParam2 = new RelativeLayout.LayoutParams(
                cellSize, cellSize);

        layoutParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParam2.addRule(RelativeLayout.BELOW, lastId);
        layoutParam2.setMargins(0, (cellSize/4 - (blockSize/7 - cellSize/7))*-1, gapSize, 0);

        layout2.setLayoutParams(layoutParam2);
        relativeLayoutDiamond.addView(layout2);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layout2.setId(UiTools.nextId());
        }else {
            layout2.setId(View.generateViewId());
        }


        if (center == null) {
            return layout2.getId();
        }
        View layout3 = UiTools.createSchemaJView(center, getAppContext());
        layout3.setRotation(-45);
        RelativeLayout.LayoutParams layoutParam3 = new RelativeLayout.LayoutParams(
                cellSize, cellSize);
        layoutParam3.setMargins(0, (cellSize/4 - (blockSize/7 - cellSize/7))*-1, 0, 0);

        // The centre is anchored below the left diamond, which shares a row with the right one, so
        // it drops between them.
        layoutParam3.addRule(RelativeLayout.BELOW, layout.getId());
        layoutParam3.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layout3.setLayoutParams(layoutParam3);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layout3.setId(UiTools.nextId());
        }else{
            layout3.setId(View.generateViewId());
        }

        relativeLayoutDiamond.addView(layout3);

        centerId = layout3.getId();


        View schemaBlock0 = UiTools.createRotatedSchemaView(center, getAppContext());
        schemaBlock0.setRotation(-45);
        RelativeLayout.LayoutParams schemaParam0 = new RelativeLayout.LayoutParams(
                cellSize, cellSize);

        schemaParam0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        schemaParam0.addRule(RelativeLayout.BELOW, layout.getId());
        schemaParam0.setMargins(0, (cellSize/4 - (blockSize/7 - cellSize/7))*-1, (cellSize/2)*-1, 0);

        schemaBlock0.setLayoutParams(schemaParam0);
        relativeLayoutDiamond.addView(schemaBlock0);

        relativeLayoutDiamond.invalidate();

        View schemaBlock1 = UiTools.createRotatedSchemaView(center, getAppContext());
        schemaBlock1.setRotation(-45);
        RelativeLayout.LayoutParams schemaParam1 = new RelativeLayout.LayoutParams(
                cellSize, cellSize);

        schemaParam1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        schemaParam1.addRule(RelativeLayout.BELOW, layout.getId());
        schemaParam1.setMargins((cellSize/2)*-1, (cellSize/4 - (blockSize/7 - cellSize/7))*-1, 0, 0);

        schemaBlock1.setLayoutParams(schemaParam1);
        relativeLayoutDiamond.addView(schemaBlock1);

        relativeLayoutDiamond.invalidate();

        return centerId;
    }


}
