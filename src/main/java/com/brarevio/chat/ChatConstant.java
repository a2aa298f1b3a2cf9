/*
 * Holds the application id and key as public, reassignable static strings.
 */
package com.brarevio.chat;

public class ChatConstant {
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY = "YOUR_APP_KEY";
}
