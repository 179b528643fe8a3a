package app.power;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 电池参数：values from the platform's power profile (com.android.internal.os.PowerProfile).
 */
public class BatteryUtils {
    public static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

    /**
     * Battery capacity in mAh; 0 when the power profile cannot be read.
     */
    public static double getBatteryCapacity(Context context) {
        return getPowerProfileValue(context, "battery.capacity");
    }

    /**
     * The named power-profile value (mA for "screen.on", "screen.full" and the like, mAh for
     * "battery.capacity"); 0 when the power profile cannot be read. Newer platforms name the
     * screen values per display ("screen.on.display0"), which is read when the plain name has none.
     */
    public static double getPowerProfileValue(Context context, String name) {
        try {
            Class<?> powerProfile = Class.forName(POWER_PROFILE_CLASS);
            Object profile = powerProfile.getConstructor(Context.class).newInstance(context);
            Method averagePower = powerProfile.getMethod("getAveragePower", String.class);
            double value = (double) averagePower.invoke(profile, name);
            if (value == 0) value = (double) averagePower.invoke(profile, name + ".display0");
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
