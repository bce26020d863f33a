/*
 * Holds the built-in configuration JSON: a welcome image URL and a toptc array of three entries,
 * each with an image URL, a title and a query parameter.
 */
package com.solnovel.lightapp.data;

/**
 * Constants for the application
 */
public final class Constants {

    public static String defaultConfigJson = "{\"welcomeImgUrl2\":\"http://cdn.example/public/images/nav/welcome2.jpg\",\"toptc\":[{\"img_url\":\"http://cdn.example/public/images/nav/toptc1.jpg\",\"toptc_title\":\"冬日暖手小游戏\",\"toptc_param\":\"toptc=z1\"},{\"img_url\":\"http://cdn.example/public/images/nav/toptc2.jpg\",\"toptc_title\":\"购物省钱大比拼\",\"toptc_param\":\"toptc=z2\"},{\"img_url\":\"http://cdn.example/public/images/nav/toptc3.jpg\",\"toptc_title\":\"未曾发觉的'小而美'\",\"toptc_param\":\"toptc=z3\"}]}";
}
