/*
 * Shows a list of MediaSection items as rows of the given layout, each displaying the section
 * title in the right_drawer_item label. A row is inflated and styled only when no recycled view is
 * offered; a ViewHolder in the row's tag then lets reused rows skip findViewById and only receive
 * new text. getItemId returns the position, so ids change when the list contents shift.
 */
package mobi.telvonia.otopbeka.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.start_section.model.MediaSection;
import mobi.telvonia.otopbeka.ui.UiTools;

public class TextListAdapter  extends ArrayAdapter {
    /**
     * The objects shown in the list.
     */
    private List<MediaSection> items;
    /**
     * The {@link android.app.Activity} used to inflate the views.
     */
    private Activity activity;

    private int layoutResId;

    public TextListAdapter(Activity activity, int layoutResId, List<MediaSection> items) {
        super(activity, layoutResId, items);
        this.activity = activity;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        // Reuse views
        if (rowView == null) {

            LayoutInflater inflater = activity.getLayoutInflater();

            // With a null parent the attachToRoot flag is ignored, and the layout params of the
            // row's root in XML are not applied.
            rowView = inflater.inflate(layoutResId, null, true);
            // Configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.label = (TextView) rowView.findViewById(R.id.right_drawer_item);

            // Colour and typeface are set only at creation because a recycled row keeps them.
            UiTools.setAlternativeTextColor(getContext(), viewHolder.label);
            UiTools.applyTypeface(UiTools.FontWeight.bold, viewHolder.label);
            rowView.setTag(viewHolder);

        }

        // Fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        MediaSection objects = items.get(position);
        // Sections without a title clear the label, so a recycled row does not keep the text
        // it last showed.
        if(objects.getTitleValue() != null){
            holder.label.setText(objects.getTitleValue());
        } else {
            holder.label.setText("");
        }


        return rowView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        public TextView label;

    }
}
