/*
 * Clickable text span whose tap opens a fixed document page through AppUtils.openUrlIfOnline. It
 * uses the main activity held by its PrivacyDialogRunnable owner as context and to resolve a
 * string resource.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;

public final class UserAgreementSpan extends ClickableSpan {

    final PrivacyDialogRunnable owner;

    UserAgreementSpan(PrivacyDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // Both URL arguments are identical, so the same page opens whichever one is used.
        AppUtils.openUrlIfOnline(this.owner.mainActivity, this.owner.mainActivity.getString(R.string.b4),
                "https://docs.example/zh/m/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.md",
                "https://docs.example/zh/m/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.md");
    }
}
