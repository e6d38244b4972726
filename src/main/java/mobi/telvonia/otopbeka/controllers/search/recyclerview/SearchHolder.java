/*
 * Holds one search-result row and fills it for the presenter. Views are bound in the constructor.
 * setTitle and setDescription strip HTML from their text and bold the first match of the search
 * query, and bindClick makes the whole row open the item's details. Both text setters run the same
 * steps and do nothing when their view is not bound.
 */
package mobi.telvonia.otopbeka.controllers.search.recyclerview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.activities.main.MainActivity;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemController;
import mobi.telvonia.otopbeka.controllers.search.SearchPresenter;
import mobi.telvonia.otopbeka.event.NavigationParams;
import mobi.telvonia.otopbeka.ui.UiTools;

public class SearchHolder extends RecyclerView.ViewHolder implements SearchItemView {
    @BindView(R.id.layout_search_linear_layout)
    protected LinearLayout container;
    @BindView(R.id.layout_search_text_from)
    protected TextView title;
    @BindView(R.id.layout_search_text_content)
    protected TextView desc;
    private Context context;
    private SearchPresenter binder;

    public SearchHolder(View itemView, Context context, SearchPresenter binder) {
        super(itemView);
        // Binding must come first, because the font-size and typeface calls below act on the bound
        // title and desc views.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.binder = binder;
        // Both text views get the 1f scale factor, but only the title gets the light typeface.
        UiTools.setScaledTextSize(context, 1f, title, desc);
        UiTools.applyTypeface(UiTools.FontWeight.light, title);
    }

    @Override
    public void setPosition(int position) {

    }

    @Override
    public void setTitle(String title, String query) {
        if (this.title != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // query must not be null, since toLowerCase is called on it directly.
            String lowerQuery = query.toLowerCase();
            String lowerText = title.toLowerCase(Locale.US);

            String strippedLowerText;
            String strippedText;
            // Both copies are stripped the same way: API 24 and above use the legacy-mode
            // overload, and older releases use the one-argument form.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                strippedLowerText = Html.fromHtml(lowerText, Html.FROM_HTML_MODE_LEGACY).toString();
                strippedText = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
            }
            else
            {
                strippedLowerText = Html.fromHtml(lowerText).toString();
                strippedText = Html.fromHtml(title).toString();
            }
            // A query that is empty or only whitespace leaves the text unstyled.
            if (!(query.length() == 0 || query.trim().equals(""))) {

                // Only the first match is bolded, and its position is found in the lowercased copy
                // but applied to the original-case copy. For example, title "<b>Coffee</b> Shop"
                // with query "shop" strips to "Coffee Shop", which gives index 7 and end 11, so
                // "Shop" is bold.
                int index = strippedLowerText.indexOf(lowerQuery);
                int end = index + lowerQuery.length();

                // No match (index -1) shows the stripped text with no span.
                if (index < 0 || end < 0) {
                    builder.append(strippedText);
                } else if (index >= 0 && end >= 0) {
                    builder.append(strippedText);
                    builder.setSpan(new StyleSpan(Typeface.BOLD),
                            index,
                            end,
                            0);
                }
            } else {
                builder.append(strippedText);
            }

            this.title.setText(builder);
        }
    }

    @Override
    public void setDescription(String desc, String query) {
        if (this.desc != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String lowerQuery = query.toLowerCase();
            String lowerText = desc.toLowerCase(Locale.US);

            String strippedLowerText;
            String strippedText;
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                strippedLowerText = Html.fromHtml(lowerText, Html.FROM_HTML_MODE_LEGACY).toString();
                strippedText = Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY).toString();
            }
            else
            {
                strippedLowerText = Html.fromHtml(lowerText).toString();
                strippedText = Html.fromHtml(desc).toString();
            }
            // Uses the same matching and bolding as setTitle, applied to the description view.
            if (!(query.length() == 0 || query.trim().equals(""))) {

                int index = strippedLowerText.indexOf(lowerQuery);
                int end = index + lowerQuery.length();

                if (index < 0 || end < 0) {
                    builder.append(strippedText);
                } else if (index >= 0 && end >= 0) {
                    builder.append(strippedText);
                    builder.setSpan(new StyleSpan(Typeface.BOLD),
                            index,
                            end,
                            0);
                }
            } else {
                builder.append(strippedText);
            }

            this.desc.setText(builder);
        }
    }

    @Override
    public void bindClick(final Long id, final Context context) {
        // The context must be a MainActivity and id must be non-null. The long id is narrowed to
        // int for the ItemController.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).navigate(new NavigationParams(new ItemController().setItemId(id.intValue()), "EventController", true, false));
            }
        });
    }
}
