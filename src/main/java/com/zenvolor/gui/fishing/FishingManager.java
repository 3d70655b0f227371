/*
 * Drives a fishing overlay with a status line, a float image and two buttons whose clicks go
 * straight to native code. onCreateView inflates the screen once and leaves it hidden, resume
 * shows it, and closeScreen drops the view holder and dismisses it. setStatus updates the text
 * while the holder exists and can restart the float's bobbing animation.
 */
package com.zenvolor.gui.fishing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class FishingManager extends FadingOverlay
{
    /**
     * Filled in onCreateView; the whole holder is dropped when the screen closes.
     */
    public static class FishingViews
    {
        ConstraintLayout mainLayout = null;

        ImageView cancelButton = null;
        ImageView okButton = null;

        TextView textView = null;

        ImageView floatImage = null;
    }

    /**
     * Null before creation and after closeScreen; setStatus checks it, so status updates sent to a
     * closed screen are ignored.
     */
    public FishingViews views = null;

    /**
     * Loaded once per creation and reused each time bobbing is started.
     */
    private Animation bobbingAnimation;

    public FishingManager( NvEventQueueActivity activ )
    {
        super(activ);
    }

    public @Override void onCreateView()
    {
        if(!isAttached())
        {
            views = new FishingViews();

            final LayoutInflater inflater = (LayoutInflater)NvEventQueueActivity.getInstance( ).getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            container = (ViewGroup) inflater.inflate( R.layout.fishing, null );
            NvEventQueueActivity.getInstance( ).getFrontUILayout( ).addView( container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams( );
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams( lp );
            // The container's Z is taken from LayoutSizes.subtitleTextSize, which draws it above
            // siblings in the front UI layout that have a lower Z.
            container.setZ( LayoutSizes.subtitleTextSize );

            views.mainLayout = container.findViewById( R.id.fishingMainLayout );

            ImageView cancelButton = container.findViewById( R.id.fishingCancelButt );
            views.cancelButton = cancelButton;
            cancelButton.setOnTouchListener( new PressScaleTouchListener( activity, cancelButton ) );
            cancelButton.setOnClickListener( new View.OnClickListener( )
            {
                @Override
                public void onClick( View v )
                {
                    // Cancel reports (0, 0) and OK reports (1, 0); neither handler hides the
                    // screen itself.
                    SendResponse( 0, 0 );
                }
            } );

            ImageView okButton = container.findViewById( R.id.fishingOkButt );
            views.okButton = okButton;
            okButton.setOnTouchListener( new PressScaleTouchListener( activity, okButton ) );
            okButton.setOnClickListener( new View.OnClickListener( )
            {
                @Override
                public void onClick( View v )
                {
                    SendResponse( 1, 0 );
                }
            } );

            views.textView = container.findViewById( R.id.fishingText );

            views.floatImage = container.findViewById( R.id.fishingFloat );

            bobbingAnimation = AnimationUtils.loadAnimation( activity, R.anim.fish_bobbing );

            // Starts hidden without animation until resume shows it.
            ViewUtils.hide(container, false);
        }
    }

    public native void SendResponse( int key, int subkey );

    public void closeScreen()
    {
        // The holder is cleared before the fade-out, so setStatus calls that arrive meanwhile do
        // nothing.
        views = null;

        ViewUtils.hide(container, true);
        super.dismiss();
    }

    public void resume()
    {
        super.refresh();

        if(isAttached())
        {
            ViewUtils.show(container, true);
        }
    }

    public void setStatus( String text, boolean bobbing )
    {
        if( views != null )
        {
            views.textView.setText( text );

            // Passing false does not stop an animation that is already running on the float.
            if( bobbing )
                views.floatImage.startAnimation( bobbingAnimation );
        }
    }
}
