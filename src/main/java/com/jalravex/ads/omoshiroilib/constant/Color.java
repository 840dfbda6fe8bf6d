/*
 * Resolves the red color resource once, at class initialization, so GlobalConfig.context must
 * already be set when Color is first used.
 */
package com.jalravex.ads.omoshiroilib.constant;

import com.jalravex.ads.omoshiroilib.R;
import com.jalravex.ads.omoshiroilib.debug.removeit.GlobalConfig;

public class Color {

    public static int red = GlobalConfig.context.getResources().getColor(R.color.red);


}
