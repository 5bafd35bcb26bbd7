/*
 * Clickable text span whose tap opens a fixed document page through AppUtils.openUrlIfOnline. It
 * uses the main activity held by its PrivacyDialogRunnable owner both as context and to resolve a
 * string resource.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;

public final class PrivacyPolicySpan extends ClickableSpan {

    final PrivacyDialogRunnable owner;

    PrivacyPolicySpan(PrivacyDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // Both URL arguments are the same string, so the same page opens whichever one
        // openUrlIfOnline chooses.
        AppUtils.openUrlIfOnline(this.owner.mainActivity, this.owner.mainActivity.getString(R.string.b3),
                "https://docs.example/zh/m/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.md",
                "https://docs.example/zh/m/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.md");
    }
}
