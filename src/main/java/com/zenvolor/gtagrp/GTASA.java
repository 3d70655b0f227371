/*
 * Library loading sits in a static block, which runs once when the class is first loaded and
 * before any instance exists.
 */
package com.zenvolor.gtagrp;

import com.nvidia.devtech.NvEventQueueActivity;

/**
 * The game's activity: loads the engine's native libraries; NvEventQueueActivity lays out the
 * game screen and hands its screens to the engine.
 */
public class GTASA extends NvEventQueueActivity {
    static {
        // Loaded before samp; System.loadLibrary maps the name to libGTASA.so and throws
        // UnsatisfiedLinkError if it is missing.
        System.loadLibrary("GTASA");
        System.loadLibrary("samp");
    }
}
