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
     * Non-null only between onCreateView and onDestroyView, while the fragment has a view.
     */
    public DescriptionHolder descriptionHolder = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        descriptionHolder = new DescriptionHolder();

        View view = inflater.inflate(ru.bravovex.crimemobile.R.layout.valentine_description_fragment, container, false);
        descriptionHolder.root = view;

        return descriptionHolder.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the discarded view is not held after onDestroyView.
        descriptionHolder = null;
    }

    public static class DescriptionHolder {
        public View root = null;
    }

    /**
     * Use create() rather than the constructor; each fragment gets its own empty Bundle through
     * setArguments.
     */
    public static final class DescriptionFragmentFactory {
        public final DescriptionFragment create() {
            DescriptionFragment fragment = new DescriptionFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
