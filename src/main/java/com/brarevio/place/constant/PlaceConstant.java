/*
 * Four public int constants with the distinct values 1, 2, 4 and 5.
 */
package com.brarevio.place.constant;

public class PlaceConstant {
    public static final int unpay = 1;
    public static final int unuse = 2;
    public static final int finish= 4;
    public static final int cancel = 5;
}
