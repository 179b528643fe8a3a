/* Stand-in for the official-doc module (not served by any registry): plain doc screen. */
package com.bafenyi.educationofficialdoc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class EducationOfficialDocActivity extends Activity {
    private static OfficialDocCallBack callBack;

    public static void startActivity(Context context, String appKey, OfficialDocCallBack listener) {
        callBack = listener;
        Intent intent = new Intent(context, EducationOfficialDocActivity.class);
        intent.putExtra("appKey", appKey);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("官方文档");
        setContentView(text);
    }
}
