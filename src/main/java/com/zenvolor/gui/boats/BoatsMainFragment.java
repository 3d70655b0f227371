/*
 * Shows the two-entry start menu of the boats screen, with images and captions for either water or
 * air transport depending on the mode the activity-wide boats manager reports. Each entry's click
 * passes its position to boatsManager.selectMenuItem, so the layout order decides what each
 * position means to the manager. The "animate" argument set by the factory picks the entry slide,
 * and onProgress picks the exit.
 */
package com.zenvolor.gui.boats;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.ProgressListener;
import ru.bravovex.crimemobile.R;
import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;

public class BoatsMainFragment extends Fragment implements ProgressListener {

    /**
     * Creating the fragment through this factory sets the "animate" argument that onCreateView
     * reads, and sets the manager.
     */
    public static final BoatsMainFragmentFactory FACTORY = new BoatsMainFragmentFactory();

    /**
     * Receives menu selections; set by the factory and held only in this field.
     */
    public BoatsManager boatsManager;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public BoatsMainViews views = null;

    public void setBoatsManager(BoatsManager boatsManager) {
        this.boatsManager = boatsManager;
    }

    // Slides the view out in the given direction while fading it
    @Override
    public void onProgress(final int progress) {
        // -1 skips the exit; 0 slides up by the screen height, 1 right and 2 left by its width,
        // each fading out over 150 ms. Any other value only resets the view.
        if(progress == -1){
            return;
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The reset here and again in the posted runnable makes the exit start from rest even if
        // the entry slide was still running.
        views.root.clearAnimation();
        views.root.setTranslationY(0);
        views.root.setTranslationX(0);
        views.root.setAlpha(1.0f);
        views.root.post(new Runnable() {
            @Override
            public void run() {
                views.root.clearAnimation();
                views.root.setTranslationY(0);
                views.root.setTranslationX(0);
                views.root.setAlpha(1.0f);
                if(progress == 0){
                    views.root.animate().setDuration(150).translationX(0).translationY(-size.y).alpha(0f).start();
                }else if(progress == 1){
                    views.root.animate().setDuration(150).translationX(size.x).translationY(0).alpha(0f).start();
                }else if(progress == 2){
                    views.root.animate().setDuration(150).translationX(-size.x).translationY(0).alpha(0f).start();
                }
            }
        });
    }

    public static class BoatsMainViews{
        /**
         * Two entries, indexed by the number in their menu_item_ id.
         */
        public final FrameLayout[] menuItems = new FrameLayout[2];
        public View root = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        views = new BoatsMainViews();
        views.root = inflater.inflate(R.layout.boats_main_fragment, container, false);

        // Mode 1 selects water transport; every other mode value gets the aircraft images and
        // captions. The mode comes from the activity's manager, not from boatsManager.
        if(NvEventQueueActivity.getInstance().getBoatsManager().getBoatMode() == 1){
            ImageView rentImage = views.root.findViewById(R.id.boats_rent_image);
            ItemImages.setItemImageByName(rentImage, "boats_rent_image", getContext());
            ImageView selectImage = views.root.findViewById(R.id.boats_select_image);
            ItemImages.setItemImageByName(selectImage, "boats_select_image", getContext());
            TextView selectName = views.root.findViewById(R.id.boats_select_name);
            selectName.setText("Меню водного транспорта");
            TextView selectName1 = views.root.findViewById(R.id.boats_select_name1);
            selectName1.setText("Арендовать судно");
            TextView selectName2 = views.root.findViewById(R.id.boats_select_name2);
            selectName2.setText("Выбрать свой водный транспорт");
        }else{
            ImageView rentImage = views.root.findViewById(R.id.boats_rent_image);
            ItemImages.setItemImageByName(rentImage, "planes_rent_image", getContext());
            ImageView selectImage = views.root.findViewById(R.id.boats_select_image);
            ItemImages.setItemImageByName(selectImage, "planes_select_image", getContext());
            TextView selectName = views.root.findViewById(R.id.boats_select_name);
            selectName.setText("Меню лётного транспорта");
            TextView selectName1 = views.root.findViewById(R.id.boats_select_name1);
            selectName1.setText("Арендовать борт");
            TextView selectName2 = views.root.findViewById(R.id.boats_select_name2);
            selectName2.setText("Выбрать свой лётный транспорт");
        }

        // Entries are looked up by name, so the layout must define menu_item_0 and menu_item_1.
        for(int i = 0; i<2;i++){
            views.menuItems[i] = views.root.findViewById(getContext().getResources().getIdentifier("menu_item_" + i, "id",
                    getContext().getPackageName()));
            views.menuItems[i].setOnTouchListener(new PressScaleTouchListener(getContext(), views.menuItems[i]));
            // A final copy is needed because the anonymous listener can only capture effectively
            // final locals; it ties each entry to its own position.
            final int index = i;
            views.menuItems[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boatsManager.selectMenuItem(index);
                }
            });
        }
        // The factory supplies this argument; the slide starts after the menu is fully wired.
        animateEntry(getArguments().getInt("animate"));
        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no reference to the destroyed views.
        views = null;
    }

    /**
     * Puts the root off screen at zero alpha, then slides it to rest with a 150 ms fade-in: 0
     * enters from above, 1 from the left, 2 from the right, and -1 shows it in place. Other values
     * fade in with no offset.
     */
    private void animateEntry(int type){
        if(type == -1){
            return;
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The offset is applied now so the first frame does not show the view at rest, then
        // applied again in the posted runnable just before the slide begins.
        views.root.clearAnimation();
        if(type == 0){
            views.root.setTranslationY(-size.y);
            views.root.setTranslationX(0);
        }else if(type == 1){
            views.root.setTranslationY(0);
            views.root.setTranslationX(-size.x);
        }else if(type == 2){
            views.root.setTranslationY(0);
            views.root.setTranslationX(size.x);
        }
        views.root.setAlpha(0);
        views.root.post(new Runnable() {
            @Override
            public void run() {
                views.root.clearAnimation();
                if(type == 0){
                    views.root.setTranslationY(-size.y);
                    views.root.setTranslationX(0);
                }else if(type == 1){
                    views.root.setTranslationY(0);
                    views.root.setTranslationX(-size.x);
                }else if(type == 2){
                    views.root.setTranslationY(0);
                    views.root.setTranslationX(size.x);
                }
                views.root.setAlpha(0);
                views.root.animate().setDuration(150).translationX(0).translationY(0).alpha(1).start();
            }
        });
    }

    public static final class BoatsMainFragmentFactory{
        /**
         * Puts the animation type into the arguments bundle that onCreateView reads, and sets the
         * manager through its setter.
         */
        public final BoatsMainFragment create(BoatsManager boatsManager, int animationType){
            BoatsMainFragment fragment = new BoatsMainFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("animate", animationType);
            fragment.setArguments(bundle);
            fragment.setBoatsManager(boatsManager);
            return fragment;
        }
    }
}
