/*
 * Works out which Android ROM family the device runs by loading the system build.prop file into a
 * Properties object and returning one of the SYS_ constants. Vendor keys are checked first: any
 * Huawei key wins, then any MIUI key. Only when neither set is present does the lowercased
 * ro.product.manufacturer pick Flyme, Samsung, OPPO, vivo, OnePlus or Lenovo. Once a value is
 * stored in the static cache, calls return it without reading the file again, and an unknown
 * manufacturer or a failed read gives SYS_OTHERS.
 */
package cn.com.milevia.rfBleService.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RomUtils {

    /**
     * 华为Emui Rom
     */
    public static final String SYS_EMUI = "sys_emui";
    /**
     * 小米Miui Rom
     */
    public static final String SYS_MIUI = "sys_miui";
    /**
     * vivo Funtouch Rom
     */
    public static final String SYS_VIVO = "sys_vivo";
    /**
     * oppo ColorOS Rom
     */
    public static final String SYS_OPPO = "sys_oppo";
    /**
     * Flyme
     */
    public static final String SYS_FLYME = "sys_flyme";
    /**
     * LENOVO
     */
    public static final String SYS_LENOVO = "sys_lenovo";
    /**
     * ONEPLUS_OXYGEN
     */
    public static final String SYS_ONEPLUS = "sys_oneplus";
    /**
     * SAMSUNG_TOUCHWIZ
     */
    public static final String SYS_SAMSUNG = "sys_samsung";

    /**
     * 其他机型
     */
    public static final String SYS_OTHERS = "sys_other";


    private static final String TAG = "RomUtil";
    private static final String UNKNOWN = "unknown";

    private static final String PROP_MANUFACTURER = "ro.product.manufacturer";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_BUILD_DISPLAY_ID = "ro.build.display.id";
    private static final String PROP_BUILD_INCREMENTAL = "ro.build.version.incremental";
    private static final String PROP_OPPO_ROM_VERSION = "ro.build.version.opporom";
    private static final String PROP_VIVO_DISPLAY_ID = "ro.vivo.os.build.display.id";
    private static final String PROP_ROM_VERSION = "ro.rom.version";

    //华为
    private static final String PROP_HW_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String PROP_EMUI_VERSION_ALT = "ro.build.version.emui";
    private static final String PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";

    //小米
    private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";

    //android相关版本
    private static final String PROP_ANDROID_RELEASE = "ro.build.version.release";

    /**
     * Null until getSystem first stores a value; after that it holds the detected constant and
     * makes each later call return at once.
     */
    private static String cachedSystem = null;

    /**
     * 获取System
     *
     * @return String
     */
    public static String getSystem() {

        if (cachedSystem != null) {
            return cachedSystem;
        }
        // Set before the read, so an IOException or a manufacturer that matches no branch leaves
        // SYS_OTHERS cached, and later calls do not retry.
        cachedSystem = SYS_OTHERS;
        try {
            Properties prop = new Properties();
            // Environment.getRootDirectory() is the system partition, so this opens the build.prop
            // file at its root.
            File sysFile = new File(Environment.getRootDirectory(), "build.prop");
            FileInputStream fis = new FileInputStream(sysFile);
            prop.load(fis);

            // A missing manufacturer key becomes an empty string, which matches no name below and
            // ends in SYS_OTHERS. Lowercasing lets "Samsung" or "SAMSUNG" match "samsung".
            String manufacturer = prop.getProperty(PROP_MANUFACTURER, "").toLowerCase();
            //华为
            if ((prop.getProperty(PROP_HW_EMUI_API_LEVEL, null) != null
                    || prop.getProperty(PROP_EMUI_VERSION_ALT, null) != null
                    || prop.getProperty(PROP_HW_SYSTEM_VERSION, null) != null)
                    ) {
                // Any one of the three Huawei keys is enough. This branch is tested first, so a
                // file that also carries MIUI keys is still reported as SYS_EMUI.
                cachedSystem = SYS_EMUI;
            }
            //小米
            else if (prop.getProperty(PROP_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(PROP_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(PROP_MIUI_STORAGE, null) != null
                    ) {
                // Reached only when no Huawei key is present. Any one of the three MIUI keys
                // selects SYS_MIUI, whatever the manufacturer value is.
                cachedSystem = SYS_MIUI;
            } else if (manufacturer.equals("meizu")) {
                // Manufacturer tests use exact equality on the lowercased value, so a value with
                // extra words does not match and stays SYS_OTHERS.
                cachedSystem = SYS_FLYME;
            } else if (manufacturer.equals("samsung")) {
                cachedSystem = SYS_SAMSUNG;
            } else if (manufacturer.equals("oppo")) {
                cachedSystem = SYS_OPPO;
            } else if (manufacturer.equals("vivo")) {
                cachedSystem = SYS_VIVO;
            } else if (manufacturer.equals("oneplus")) {
                cachedSystem = SYS_ONEPLUS;

            } else if (manufacturer.equals("lenovo")) {
                cachedSystem = SYS_LENOVO;

            }

        } catch (final IOException e) {
            // Only IOException is caught. The stack trace is printed and the method still returns
            // the preset SYS_OTHERS.
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
		Log.e("RomUtil", "sys==>"+cachedSystem);
        return cachedSystem;

    }


}
