/*
 * Plain holder pairing a frame bitmap with its mode, path, text and done flag.
 */
package com.dorritix.hygj.camera;

import android.graphics.Bitmap;

public class FrameInfo {
    public Bitmap bitmap;

    public int mode = 0;
    public String path;
    public String text = "";
    public boolean done = false;
}
