/*
 * Builds the in-game HUD overlay and reports a screen rectangle to native code. onCreateView
 * inflates hud_page into the activity's back UI layout, stores the widgets it finds in a HudViews
 * holder, and then sends the rectangle through updateRadarSizes(true). destroyView sends an
 * all-zero rectangle before the inherited teardown. The public views field stays null until
 * onCreateView has run with isAttached() false.
 */
package com.zenvolor.gui.hud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;
import com.triggertrap.seekarc.SeekArc;

import ru.bravovex.crimemobile.R;

import app.ui.LayoutSizes;

import app.overlay.FadingOverlay;

public class NewHudManager extends FadingOverlay {

    /**
     * Native receiver of the four pixel values computed by updateRadarSizes; all four are 0 when
     * the HUD is destroyed.
     */
    private native void setRadarSizes( final float left, final float top, final float right, final float bottom );

    /**
     * Holder of widget references that all start as null; onCreateView fills the ones it looks up
     * by id, and findViewById leaves a field null when the layout has no view with that id.
     */
    public static class HudViews {
        SeekArc healthArc = null;
        SeekArc eatArc = null;
        SeekArc armourArc = null;

        ImageView gunIcon = null;

        ImageView wantedIcon = null;
        TextView wantedText = null;

        ConstraintLayout menuButton = null;
        AppCompatImageView menuIconLeft = null;
        AppCompatImageView menuIconRight = null;

        ConstraintLayout phoneButton = null;
        AppCompatImageView phoneIconLeft = null;
        AppCompatImageView phoneIconRight = null;

        ConstraintLayout inventoryButton = null;
        AppCompatImageView inventoryIconLeft = null;
        AppCompatImageView inventoryIconRight = null;

        ConstraintLayout exitButton = null;
        AppCompatImageView exitIconLeft = null;
        AppCompatImageView exitIconRight = null;

        TextView moneyText = null;

        ImageView ammoBoxIcon = null;
        TextView ammoText = null;
    }

    public HudViews views = null;

    public NewHudManager( final NvEventQueueActivity activity ) {
        super( activity );
    }

    @Override
    public void onCreateView() {
        // Building is skipped while isAttached() is true; each time the layout is inflated, a
        // fresh HudViews replaces the previous holder.
        if( isAttached() == false ) {
            views = new HudViews();

            container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.hud_page, null );

            // The -1, -1 arguments are MATCH_PARENT for width and height. The cast below requires
            // the back UI layout to hand out FrameLayout.LayoutParams, or it throws
            // ClassCastException.
            NvEventQueueActivity.getInstance().getBackUILayout().addView( container, -1, -1 );
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            ( (FrameLayout.LayoutParams) lp ).width = -1;
            ( (FrameLayout.LayoutParams) lp ).height = -1;
            container.setLayoutParams( lp );
            container.setZ( LayoutSizes.marginSmall );

            // Health
            views.healthArc = container.findViewById( R.id.hud_health_arc );

            // Eat
            views.eatArc = container.findViewById( R.id.hud_eat_arc );

            // Armour
            views.armourArc = container.findViewById( R.id.hud_armour_arc );

            // Gun
            views.gunIcon = container.findViewById( R.id.hud_gun );

            // Wanted Level
            views.wantedIcon = container.findViewById( R.id.hud_wanted );
            views.wantedText = container.findViewById( R.id.hud_wanted_ext );

            // Menu Button
            views.menuButton = container.findViewById( R.id.hud_menu_button );

            //Phone Button
            views.phoneButton = container.findViewById( R.id.hud_phone_button );

            //Inventory Button
            views.inventoryButton = container.findViewById( R.id.hud_inventory_button );

            // Exit Button
            views.exitButton = container.findViewById( R.id.hud_exit_button );

            // Money text
            views.moneyText = container.findViewById( R.id.hud_info_money_value );

            // Ammo box
            views.ammoBoxIcon = container.findViewById( R.id.hud_ammo_box );
            views.ammoText = container.findViewById( R.id.hud_ammo_txt );
            // Runs after every widget lookup, so native code receives the rectangle only once the
            // layout is in place.
            updateRadarSizes( true );
        }
    }

    @Override
    public void destroyView() {
        // The zero rectangle is sent before the inherited teardown removes the views.
        updateRadarSizes( false );
        super.destroyView();
    }

    /**
     * Passes four pixel values to setRadarSizes in left, top, right, bottom order. With show true
     * they are left = _10sdp + _8sdp, top = _8sdp + _77sdp - _3sdp, right = _10sdp + _77sdp -
     * _3sdp and bottom = _8sdp + _4sdp. With show false all four are 0. getDimensionPixelSize
     * rounds each dimension to whole pixels, and the int results are widened to float.
     */
    public void updateRadarSizes( final boolean show ) {
        if( show == false ) {
            setRadarSizes( 0.0f, 0.0f, 0.0f, 0.0f );
        } else {
            final float offsetX = activity.getResources().getDimensionPixelSize( R.dimen._10sdp );
            final float offsetY = activity.getResources().getDimensionPixelSize( R.dimen._8sdp );
            final float heightMinus = activity.getResources().getDimensionPixelSize( R.dimen._3sdp );
            setRadarSizes(
                    offsetX + activity.getResources().getDimensionPixelSize( R.dimen._8sdp ),
                    offsetY + activity.getResources().getDimensionPixelSize( R.dimen._77sdp ) - heightMinus,
                    offsetX + activity.getResources().getDimensionPixelSize( R.dimen._77sdp ) - heightMinus,
                    offsetY + activity.getResources().getDimensionPixelSize( R.dimen._4sdp )
            );
        }
    }
}
