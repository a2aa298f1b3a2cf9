/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. R: the kit's resources; the stand-in's live in the app's resources, under the same names.
 */
package io.rong.imkit;

public final class R {
    public static final class id {
        public static final int rc_list = com.welvaza.client.R.id.rc_list;
    }

    public static final class string {
        public static final int rc_plugin_camera = com.welvaza.client.R.string.rc_plugin_camera;
    }
}
