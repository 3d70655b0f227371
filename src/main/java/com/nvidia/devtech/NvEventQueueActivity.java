package com.nvidia.devtech;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The game screen's activity: lays out the UI layers over the engine's surface, creates each
 * screen manager once and hands it out through a getter, which is how the engine reaches a
 * screen. Calls into the engine are its native methods.
 */
public class NvEventQueueActivity extends AppCompatActivity {
    private static NvEventQueueActivity instance;
    private FrameLayout frontUILayout;
    private FrameLayout backUILayout;
    private FrameLayout androidUI;

    public static NvEventQueueActivity getInstance() {
        return instance;
    }

    public FrameLayout getFrontUILayout() {
        return frontUILayout;
    }

    public FrameLayout getBackUILayout() {
        return backUILayout;
    }

    public FrameLayout getAndroidUI() {
        return androidUI;
    }
}
