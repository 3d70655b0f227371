/*
 * Handles a tap on one colour slot: it highlights the slot, fades the new colour name and the
 * preview out over 150 ms, and hands off to ColorChangeEnd when the image fade ends.
 */
package com.zenvolor.gui.boats;

import android.view.View;

class ColorClickListener implements View.OnClickListener{

    final int index;
    final BoatColorFragment fragment;

    ColorClickListener(BoatColorFragment fragment, int index){
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Runs first because ColorChangeEnd reads the updated selectedIndex; tapping the already
        // selected slot still replays the fade and reloads the preview.
        fragment.selectColor(index);
        fragment.views.newColorText.clearAnimation();
        fragment.views.newColorText.setAlpha(1.0f);
        fragment.views.newColorText.animate().alpha(0.0f).setDuration(150).start();
        fragment.views.boatImage.clearAnimation();
        fragment.views.boatImage.setTranslationX(0);
        fragment.views.boatImage.setAlpha(1);
        fragment.views.boatImage.animate().alpha(0).setDuration(150).withEndAction(new ColorChangeEnd(this)).start();

    }
}
