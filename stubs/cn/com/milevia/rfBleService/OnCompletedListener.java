// Stand-in for the Milevia BLE door-lock SDK (cn.com.milevia.rfBleService), which no registry
// serves and which needs a real lock: only the members the app calls.
package cn.com.milevia.rfBleService;

/**
 * Told once per open command how it ended.
 */
public interface OnCompletedListener {
    /**
     * @param data   the lock id (9 bytes) the command was sent to
     * @param result 0 opened, 1 wrong key, 2 Bluetooth connection broken, 3 timed out
     */
    void OnCompleted(byte[] data, int result);
}
