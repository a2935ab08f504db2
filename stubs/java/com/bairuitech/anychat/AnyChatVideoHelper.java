// Stands in for the AnyChat video-call SDK (com.bairuitech.anychat.AnyChatVideoHelper), written from the app's callers.
package com.bairuitech.anychat;

import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the display surfaces. No remote picture arrives in the stand-in, so nothing is drawn on
 * them and the user a surface shows is not kept.
 */
public class AnyChatVideoHelper {

    private final List<SurfaceHolder> holders = new ArrayList<>();

    /**
     * Returns the surface's index, the same one for a surface bound before.
     */
    public int bindVideo(SurfaceHolder holder) {
        int index = holders.indexOf(holder);
        if (index < 0) {
            holders.add(holder);
            index = holders.size() - 1;
        }
        return index;
    }

    public void SetVideoUser(int index, int userId) {
    }
}
