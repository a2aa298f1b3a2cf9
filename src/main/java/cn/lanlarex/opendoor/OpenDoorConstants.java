package cn.lanlarex.opendoor;

/**
 * Constants of door opening.
 */
public class OpenDoorConstants {
    // The BLE door key, AES-encrypted for AESUtils.decode (plain text "5F3A9C17E2B04D68"); a
    // value made for this build, since the product's own key is not known.
    private static final String OPEN_DOOR_KEY = "NV+pm/VnGqLvHUthpEn4myM4IfxNw2Qraj03Zi2Nez8=";

    /**
     * The encrypted door key the BLE lock commands carry once decoded.
     */
    public static String getOpenDoorKey() {
        // Returns the stored value still encrypted; decoding it is left to the caller.
        return OPEN_DOOR_KEY;
    }
}
