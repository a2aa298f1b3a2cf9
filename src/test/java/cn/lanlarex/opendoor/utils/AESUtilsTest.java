package cn.lanlarex.opendoor.utils;

import cn.lanlarex.opendoor.OpenDoorConstants;

import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The door key decode the Bluetooth commands rest on. */
@RunWith(AppTestRunner.class)
public class AESUtilsTest {

    @Test
    public void doorKeyDecodesAndAnythingElseGivesNull() {
        // The stored door key must decode to exactly this string, so any change to the stored key
        // or to the decode settings fails here first.
        assertEquals("5F3A9C17E2B04D68", AESUtils.decode(OpenDoorConstants.getOpenDoorKey()));
        assertNull(AESUtils.decode(""));
        assertNull(AESUtils.decode(null));
        // Base64 that is no cipher text of the key (wrong length, then wrong padding)
        assertNull(AESUtils.decode("bm90IGEga2V5"));
        assertNull(AESUtils.decode("AAAAAAAAAAAAAAAAAAAAAA=="));
    }
}
