// Stand-in for Umeng's MobclickAgent (analytics): records nothing; called members only.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
