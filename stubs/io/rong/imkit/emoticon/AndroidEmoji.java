/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. AndroidEmoji: the kit's emoji set. The stand-in shows emoji as plain
 * Unicode text, so there is nothing to load.
 */
package io.rong.imkit.emoticon;

import android.content.Context;

public class AndroidEmoji {

    public static void init(Context context) {
    }
}
