package com.solnovel.lightapp;

/**
 * Resource ids for animation files, referenced in transitions; each value is unique within this
 * app's id space.
 */
public final class R$anim {
    public static final int fragment_slide_in_from_bottom = 2130968576;
    public static final int fragment_slide_out_from_top = 2130968577;
    public static final int loading = 2130968578;
    public static final int slide_in_left = 2130968579;
    public static final int slide_in_right = 2130968580;
    public static final int slide_out_left = 2130968581;
    public static final int slide_out_right = 2130968582;
}
