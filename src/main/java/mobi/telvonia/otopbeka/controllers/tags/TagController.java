/*
 * Shows a screen of tag chips that the user can check or uncheck, built on a Mosby view-state
 * controller. onCreateView inflates the layout and binds the views, and onAttach styles them and
 * registers for events. The presenter fetches the subscribed tag ids and then calls populateChips,
 * which asks the presenter to fill each chip. A first creation starts that fetch in
 * onNewViewStateInstance, while a restore hands the saved tag list to the presenter in
 * onViewStateInstanceRestored.
 */
package mobi.telvonia.otopbeka.controllers.tags;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.chip.ChipGroup;
import com.hannesdorfmann.mosby3.conductor.viewstate.MvpViewStateController;

import java.util.ArrayList;

import mobi.telvonia.otopbeka.R;
import mobi.telvonia.otopbeka.application.ThisApplication;
import mobi.telvonia.otopbeka.controllers.category_coupons.list.model.Category;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchema;
import mobi.telvonia.otopbeka.controllers.dashboard.layout_schemas.model.LayoutSchemaBuilder;
import mobi.telvonia.otopbeka.controllers.tags.chip.TagChip;
import mobi.telvonia.otopbeka.controllers.tags.data.TagViewState;
import mobi.telvonia.otopbeka.di.ApiClient;
import mobi.telvonia.otopbeka.di.ApiService;
import mobi.telvonia.otopbeka.event.Placeholder;
import mobi.telvonia.otopbeka.start_section.model.config.ModuleConfig;
import mobi.telvonia.otopbeka.ui.UiTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TagController extends MvpViewStateController<TagView, TagPresenter, TagViewState> implements TagView {

    @BindView(R.id.tag_chip_title)          protected TextView         title;
    @BindView(R.id.tag_chip_description)    protected TextView         description;

    @BindView(R.id.tag_chip_group)               protected ChipGroup       chipGroup;

    @BindView(R.id.tag_chip_image)               protected ImageView       imageView;
    @BindView(R.id.tag_chip_btn)                 protected AppCompatButton downBtn;
    @BindView(R.id.tag_chip_divider)             protected View            divider;
    @BindView(R.id.tag_chip_container)           protected LinearLayout    container;
    @BindView(R.id.tag_chip_color_container)     protected LinearLayout    containerColor;

    /**
     * Set in onCreateView and cleared in onDestroyView. It is nulled after unbind because the
     * binding throws if it is unbound a second time.
     */
    private Unbinder unbinder;


    @NonNull
    @Override
    public TagPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    @Override
    public TagViewState createViewState() {
        return newViewState();
    }

    @Subscribe
    public void onEvent(Placeholder event) {
    }

    @Override
    protected void onAttach( View view ) {
        super.onAttach( view );

        // Paired with unregister in onDetach. Registering the same object twice throws, so the two
        // calls must stay balanced across every attach and detach cycle.
        EventBus.getDefault().register( this );
        
        // The views were bound in onCreateView, which runs before onAttach. getContext returns the
        // application context for these color lookups.
        containerColor.setBackgroundColor( UiTools.getColor( getContext(), UiTools.ColorKey.kolor2 ) );
        divider.setBackgroundColor( UiTools.getColor( getContext(), UiTools.ColorKey.primaryColor ) );
        downBtn.setTextColor( UiTools.getColor( getContext(), UiTools.ColorKey.primaryColor ) );
        downBtn.setBackgroundColor( UiTools.getColor( getContext(), UiTools.ColorKey.alternativeColor ) );
        UiTools.applyTypeface( UiTools.FontWeight.bold, title, downBtn );
        UiTools.applyTypeface( UiTools.FontWeight.regular, description );
        UiTools.setScaledTextSize( getContext(), 1.4f, new TextView[]{ title } );
        UiTools.setScaledTextSize( getContext(), 1.f, new TextView[]{ description } );
        UiTools.setPrimaryTextColor( getContext(), new TextView[]{ title, description, downBtn } );

        downBtn.setOnClickListener( ( v ) -> onBackClicked( v ) );

        // Style the header image with the layout schema of module 12
        for( ModuleConfig moduleConfig : ThisApplication.getSettings().getAppConfig().getModules() ) {
            // The loop does not stop at the first match, so if several modules carry this id, the
            // background from the last one is what stays on the image.
            if( moduleConfig.getModuleId() == 12 ) {
                LayoutSchema layoutSchema = new LayoutSchemaBuilder()
                        .withBackgroundColor( moduleConfig.getBackgroundColor() )
                        .withIconColor( moduleConfig.getIconColorDefault() )
                        .withIconPressedColor( moduleConfig.getIconColorPressed() )
                        .withName( moduleConfig.getName() )
                        .build();

                UiTools.applyItemBackground( getApplicationContext(), imageView, layoutSchema );
            }
        }
    }

    private void onBackClicked( View v ) {
        getActivity().onBackPressed();
    }

    public TagViewState newViewState() {
        return new TagViewState();
    }

    /**
     * Mosby calls this instead of onNewViewStateInstance when a view state already exists. When
     * the instance was not retained, the state came from a Bundle, so the saved tags go to the
     * presenter and no fetch is made. This path does not call populateChips.
     */
    @Override
    public void onViewStateInstanceRestored( boolean instanceStateRetained ) {
        if( !instanceStateRetained ) {

            getPresenter().setLoading( true );
            getPresenter().setCategories( getViewState().getTags() );

        }
    }

    @Override
    protected void onSaveViewState( @NonNull View view, @NonNull Bundle outState ) {
        super.onSaveViewState( view, outState );
    }

    /**
     * Runs when there is no saved view state, so this is the path that starts the network fetch
     * and, on success, populateChips.
     */
    @Override
    public void onNewViewStateInstance() {
        getPresenter().setLoading( false );
        getPresenter().loadTags();
    }

    @Override
    protected void onDetach( View view ) {
        EventBus.getDefault().unregister( this );
        super.onDetach( view );
    }

    /**
     * Called by the presenter after a successful fetch. idx follows the position in getCategories,
     * which bindChip uses to pick the same Category, so both must walk the same list in the same
     * order. For example, with three categories, chips 0, 1 and 2 bind elements 0, 1 and 2. New
     * chips are appended, and existing children of chipGroup are left in place.
     */
    @Override
    public void populateChips() {
        int idx = 0;
        for( Category info : presenter.getCategories() ) {
            TagChip tagChip = new TagChip( getActivity(), presenter );
            presenter.bindChip( idx, tagChip );

            tagChip.setTextAlignment( View.TEXT_ALIGNMENT_CENTER );
            tagChip.setGravity( Gravity.CENTER );
            chipGroup.addView( tagChip );
            UiTools.applyTypeface( UiTools.FontWeight.bold, tagChip );
            UiTools.setScaledTextSize( getContext(), 1.3f, new TextView[]{ tagChip } );
            UiTools.setPrimaryTextColor( getContext(), new TextView[]{ tagChip } );

            tagChip.invalidate();
            tagChip.requestLayout();

            idx++;
        }
    }

    /**
     * The presenter starts with an empty mutable list that fetchTags clears and refills in place,
     * so populateChips sees the new items through the same reference.
     */
    @NonNull
    public TagPresenter newPresenter() {
        return new TagPresenter( new ArrayList<>(), ApiClient.createService( ApiService.class ) );
    }

    /**
     * Always returns the application context. The presenter uses it to reach AuthHelper, and the
     * styling calls in onAttach and populateChips receive it.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    protected View onCreateView( @NonNull LayoutInflater inflater, @NonNull ViewGroup container ) {
        // attachToRoot is false because Conductor adds the returned view to the container itself.
        View view = inflater.inflate( R.layout.fragment_tag_select, container, false );
        unbinder = ButterKnife.bind( this, view );

        return view;
    }

    @Override
    protected void onDestroyView( @NonNull View view ) {
        if( unbinder != null ) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView( view );
    }
}
