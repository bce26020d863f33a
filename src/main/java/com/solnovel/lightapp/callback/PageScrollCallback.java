package com.solnovel.lightapp.callback;

/**
 * Pair of callbacks taking x, y coordinates; flyToCloudIcon returns whether the icon started
 * flying from x, y to the cloud desktop tab.
 */
public interface PageScrollCallback {
    void onListScroll(int x, int y);

    boolean flyToCloudIcon(int x, int y);
}
