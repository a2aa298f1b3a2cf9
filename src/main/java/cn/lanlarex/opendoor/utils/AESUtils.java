package cn.lanlarex.opendoor.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the door key the app keeps encrypted (see OpenDoorConstants) before it goes to the BLE
 * lock: AES/ECB/PKCS5Padding over Base64 text, with the app's 16-byte AES key.
 */
public class AESUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    // The app's AES key; a value made for this build, since the product's own is not known.
    private static final String AES_KEY = "lanlarex-door-16";

    /**
     * Returns the plain text of a Base64 AES cipher text, or null when it is empty or does not
     * decrypt with the app's key.
     */
    public static String decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Mode and padding must match how the stored text was encrypted. A wrong key or bad
            // padding makes doFinal throw, which ends as null below.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(UTF_8), "AES"));
            // Malformed Base64 throws IllegalArgumentException and is caught below like a
            // decryption failure.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
