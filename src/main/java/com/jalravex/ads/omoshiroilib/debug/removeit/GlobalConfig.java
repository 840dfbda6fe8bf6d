package com.jalravex.ads.omoshiroilib.debug.removeit;

import android.content.Context;

/**
 * The editor's context, set when the editor opens, for code that has none of its own.
 */
public class GlobalConfig {
    public static Context context;
}
