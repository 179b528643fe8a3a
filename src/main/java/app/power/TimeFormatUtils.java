package app.power;

import android.content.Context;

import com.welnolio.tgvt.fxqr.R;

/**
 * 时间格式化
 */
public class TimeFormatUtils {
    /**
     * The sleep times in ms, in the order of R.array.sleep_time.
     */
    public static final int[] SLEEP_TIME_MILLIS = {15000, 30000, 60000, 120000, 300000, 600000, 1800000};

    /**
     * The R.array.sleep_time label for a stored sleep time; other values are shown in seconds.
     */
    public static String formatSleepTime(Context context, long millis) {
        String[] labels = context.getResources().getStringArray(R.array.sleep_time);
        for (int i = 0; i < SLEEP_TIME_MILLIS.length; i++) {
            if (SLEEP_TIME_MILLIS[i] == millis) return labels[i];
        }
        return context.getString(R.string.seconds, String.valueOf(millis / 1000));
    }
}
