/*
 * Finishes a colour change once the preview has faded out: it reloads the preview for the newly
 * selected colour, then fades the image and the new colour name back in over 150 ms.
 */
package com.zenvolor.gui.boats;

import app.ui.CarColorPalette;

class ColorChangeEnd implements Runnable{

    final ColorClickListener listener;

    ColorChangeEnd(ColorClickListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        // selectColor has already moved selectedIndex, so the preview renders the clicked colour.
        listener.fragment.loadPreview();
        listener.fragment.views.boatImage.clearAnimation();
        listener.fragment.views.boatImage.setTranslationX(0);
        listener.fragment.views.boatImage.setAlpha(0);
        listener.fragment.views.boatImage.animate().alpha(1).setDuration(150).start();
        // The label goes through colorOrder with the clicked slot, naming the same colour the
        // preview shows.
        listener.fragment.views.newColorText.setText(CarColorPalette.
                getColorName(listener.fragment.colorOrder[listener.index]));
        listener.fragment.views.newColorText.clearAnimation();
        listener.fragment.views.newColorText.setAlpha(0.0f);
        listener.fragment.views.newColorText.animate().alpha(1.0f).setDuration(150).start();
    }
}
