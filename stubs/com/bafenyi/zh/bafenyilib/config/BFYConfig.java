/* Stand-in for the bafenyi base library (not served by any registry): no config server. */
package com.bafenyi.zh.bafenyilib.config;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

public class BFYConfig {
    public static String getAdServer() {
        return "";
    }

    public static String getOtherParamsForKey(String key, String def) {
        return def;
    }

    public static String getLastUpdateTime() {
        return PreferenceUtil.getString("lastUpdateTime", "");
    }
}
