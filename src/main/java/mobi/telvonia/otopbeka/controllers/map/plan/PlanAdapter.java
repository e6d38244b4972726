/*
 * ArrayAdapter for the plan and map spinners that restyles every row it returns. Both the closed
 * spinner view and each drop-down row get the regular typeface and black text. ArrayAdapter builds
 * the rows and shows each item's toString, so a Category shows its name and a plan entry shows its
 * title.
 */
package mobi.telvonia.otopbeka.controllers.map.plan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import mobi.telvonia.otopbeka.ui.UiTools;

public class PlanAdapter extends ArrayAdapter {

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        return getStyledDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        return getStyledView(position, convertView, parent);
    }


    public PlanAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
    }

    public TextView getStyledView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        // The cast requires the layout passed to the constructor to have a TextView at its root,
        // as the two android list layouts used by PlanController do.
        TextView tview = (TextView)super.getView(position, convertView, parent);
        UiTools.applyTypeface(UiTools.FontWeight.regular, tview);
        tview.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(),android.R.color.black));

        return tview;
    }

    public TextView getStyledDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        TextView tview = (TextView)super.getDropDownView(position, convertView, parent);
        UiTools.applyTypeface(UiTools.FontWeight.regular, tview);
        tview.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(),android.R.color.black));

        return tview;
    }
}
