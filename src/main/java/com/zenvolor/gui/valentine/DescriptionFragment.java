package com.zenvolor.gui.valentine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Tab with static content. It needs no data beyond its layout.
 */
public class DescriptionFragment extends Fragment {
    public static final DescriptionFragmentFactory factory = new DescriptionFragmentFactory();
    /**
     * Non-null only between t0 and w0, while the fragment has a view.
     */
    public DescriptionHolder descriptionHolder = null;

    @Override
    public void p0(Bundle savedInstanceState) {
        super.p0(savedInstanceState);
    }

    @Override
    public View t0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        descriptionHolder = new DescriptionHolder();

        View view = inflater.inflate(ru.bravovex.crimemobile.R.layout.valentine_description_fragment, container, false);
        descriptionHolder.root = view;

        return descriptionHolder.root;
    }

    @Override
    public void w0() {
        super.w0();
        // Drops the view reference so the discarded view is not held after w0.
        descriptionHolder = null;
    }

    public static class DescriptionHolder {
        public View root = null;
    }

    /**
     * Use create() rather than the constructor; each fragment gets its own empty Bundle through
     * y1.
     */
    public static final class DescriptionFragmentFactory {
        public final DescriptionFragment create() {
            DescriptionFragment fragment = new DescriptionFragment();
            fragment.y1(new Bundle());
            return fragment;
        }
    }
}
