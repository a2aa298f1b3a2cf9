// Stand-in for com.tbruyelle.rxpermissions2 (RxPermissions 0.9.x), which no registry here serves:
// only the members the app calls.
package com.tbruyelle.rxpermissions2;

/**
 * One permission and whether it is granted.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
