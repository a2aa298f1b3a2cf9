/*
 * Stand-in for androidx/android viewbinding's ViewBinding interface: data binding 9.3.2's
 * ViewDataBinding implements android.viewbinding.ViewBinding, but no served artifact holds that
 * interface, so the hand-written binding classes could not compile without it.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
