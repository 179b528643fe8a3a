/* Stand-in for the bafenyi base library (not served by any registry): no config server. */
package com.bafenyi.zh.bafenyilib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.activity.WebActivity;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.blankj.utilcode.util.AppUtils;

public class BFYMethod {
    public static boolean isReviewState() {
        return false;
    }

    public static boolean isShowAdState() {
        return true;
    }

    public static void openUrl(BFYBaseActivity activity, Enum.UrlType type) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", type == Enum.UrlType.UrlTypeFeedBack ? "意见反馈" : "");
        intent.putExtra("url", ""); // no config server, so no address
        activity.startActivity(intent);
    }

    public static void share(Context context) {
        String appName = AppUtils.getAppName();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, appName);
        Intent chooser = Intent.createChooser(send, appName);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void score(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no market app
        }
    }
}
