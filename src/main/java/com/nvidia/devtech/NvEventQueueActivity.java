package com.nvidia.devtech;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.SnapshotManager;

/**
 * The game screen's activity: lays out the UI layers over the engine's surface, creates each
 * screen manager once and hands it out through a getter, which is how the engine reaches a
 * screen. Calls into the engine are its native methods.
 */
public class NvEventQueueActivity extends AppCompatActivity {
    private static NvEventQueueActivity instance;
    // Back: HUD, chat and panels; front: overlays above them; android UI: full screens on top
    private FrameLayout backUILayout, frontUILayout, androidUI;
    private final SnapshotManager snapShotHelper = new SnapshotManager();

    public static NvEventQueueActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout root = new FrameLayout(this);
        root.addView(backUILayout = new FrameLayout(this), -1, -1);
        root.addView(frontUILayout = new FrameLayout(this), -1, -1);
        root.addView(androidUI = new FrameLayout(this), -1, -1);
        setContentView(root);
    }

    public FrameLayout getBackUILayout() {
        return backUILayout;
    }

    public FrameLayout getFrontUILayout() {
        return frontUILayout;
    }

    public FrameLayout getAndroidUI() {
        return androidUI;
    }

    public SnapshotManager getSnapShotHelper() {
        return snapShotHelper;
    }

    /** The engine hands a requested snapshot's RGBA pixels back here, from its own thread. */
    public void deliverSnapshot(int id, byte[] rgba, int width, int height) {
        runOnUiThread(() -> snapShotHelper.deliverSnapshot(id, rgba, width, height));
    }

    public native void requestSnapShot(int type, int requestId, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, int width, int height, boolean rotate);

    /** true when an Android full screen closes, false when one opens */
    public native void offViewInterface(boolean enable);

    public native void showTrading(boolean show);

    public native int getKeyboard();

    public native String getHudElementColor(int element);

    public native void setNativeHudElementColor(int element, int r, int g, int b, int a);

    public native int[] getNativeHudElementPosition(int element);

    public native int[] getNativeHudElementScale(int element);

    public native void setNativeHudElementPosition(int element, int x, int y);

    public native void setNativeHudElementScale(int element, int x, int y);

    public native boolean getNativeKeyboardSettings();

    public native void setNativeKeyboardSettings(int keyboard);

    public native boolean getNativeCutoutSettings();

    public native void setNativeCutoutSettings(boolean on);

    public native boolean getNativeFpsCounterSettings();

    public native void setNativeFpsCounterSettings(boolean on);

    public native boolean getNativeHpArmourText();

    public native void setNativeHpArmourText(boolean on);

    public native boolean getNativeOutfitGunsSettings();

    public native void setNativeOutfitGunsSettings(boolean on);

    public native boolean getNativePcMoney();

    public native void setNativePcMoney(boolean on);

    public native boolean getNativeRadarrect();

    public native void setNativeRadarrect(boolean on);

    public native boolean getNativeSkyBox();

    public native void setNativeSkyBox(boolean on);

    public native boolean getNative3DLabel();

    public native void setNative3DLabel(boolean on);

    public native boolean getNativeTimeStamp();

    public native void setNativeTimeStamp(boolean on);

    public native boolean getNativeAlphaChat();

    public native void setNativeAlphaChat(boolean on);

    public native boolean getNativeHud();

    public native void setNativeHud(boolean on);

    public native boolean getNativeNewChat();

    public native void setNativeNewChat(boolean on);

    public native void onSettingsWindowSave();
}
