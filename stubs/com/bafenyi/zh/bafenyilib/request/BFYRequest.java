/* Stand-in for the bafenyi base library (not served by any registry): no config server, requests fail. */
package com.bafenyi.zh.bafenyilib.request;

public class BFYRequest {
    public interface TimeStampCallBack {
        void onResult(boolean success, String timeStamp);
    }

    public interface ParamsCallBack {
        void onResult(boolean b);
    }

    public static void getTimeStamp(TimeStampCallBack cb) {
        cb.onResult(false, "");
    }

    public static void getParams(String timeStamp, String lastUpdateTime, ParamsCallBack cb) {
        cb.onResult(false);
    }
}
