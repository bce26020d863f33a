package com.solnovel.lightapp.callback;

/**
 * Pair of callbacks taking x, y coordinates; animateSplashExit returns a yes/no decision.
 */
public interface PageScrollCallback {
    void onListScroll(int x, int y);

    boolean animateSplashExit(int x, int y);
}
