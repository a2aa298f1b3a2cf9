/*
 * Callback asking the implementer to show the fragment at an index.
 */
package com.welvaza.client.social;

public  interface SwitchLogin {

    public void switchFragment(int index);
}
