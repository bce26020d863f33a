package com.solnovel.lightapp;

public final class R$raw {
    /**
     * Type byte 0x05 marks raw resources; entry 0 is the only one.
     */
    public static final int adsweep=0x7f050000;
}
