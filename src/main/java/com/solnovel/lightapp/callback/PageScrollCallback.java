package com.solnovel.lightapp.callback;

/**
 * Pair of callbacks taking x, y coordinates; canMove returns a yes/no decision.
 */
public interface PageScrollCallback {
    void move(int x, int y);

    boolean canMove(int x, int y);
}
