// Stand-in for the Milevia BLE door-lock SDK (cn.com.milevia.rfBleService), which no registry
// serves and which needs a real lock: only the members the app calls.
package cn.com.milevia.rfBleService;

/**
 * A lock found by the Bluetooth scan.
 */
public class BleDevContext {
    /** The lock id as advertised: 9 bytes, shown by the app as 18 hex digits. */
    public byte[] mac;

    public BleDevContext(byte[] mac) {
        this.mac = mac;
    }
}
