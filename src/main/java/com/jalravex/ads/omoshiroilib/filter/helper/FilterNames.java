/*
 * Lists twelve filter constants, with NONE first.
 */
package com.jalravex.ads.omoshiroilib.filter.helper;

public enum FilterNames {
    NONE,
    Instafix,
    Ansel,
    Testino,
    XPro,
    Retro,
    Black_White,
    Sepia,
    Cyano,
    Georgia,
    Sahara,
    HDR
}
