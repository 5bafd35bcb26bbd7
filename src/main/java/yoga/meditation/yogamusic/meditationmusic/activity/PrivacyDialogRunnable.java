/*
 * Builds and shows the first-run agreement dialog on MainActivity: a fixed welcome text with two
 * character ranges turned into clickable spans, shown in a ConfirmPopupView that touching outside
 * cannot dismiss. The agree button's listener receives the built dialog, and the quit text's
 * listener receives this runnable.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView;

final class PrivacyDialogRunnable implements Runnable {

    final MainActivity mainActivity;

    PrivacyDialogRunnable(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        View view = mainActivity.getLayoutInflater().inflate(R.layout.ba, null);
        TextView tv = view.findViewById(R.id.content_tv);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("欢迎使用冥想音乐！\n为了向您提供更好的服务，我们会根据您使用服务的具体功能时调用相关信息。您可以通过阅读用户协议和隐私政策了解详尽的条款和内容。");
        // The span offsets are character indices into the text appended above, so any change to
        // that text must move both ranges.
        ssb.setSpan(new UserAgreementSpan(this), 52, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
        ssb.setSpan(new PrivacyPolicySpan(this), 57, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
        // LinkMovementMethod makes the spans respond to taps; without it the text would still
        // render, but clicks on the ranges would do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ssb);
        ConfirmPopupView.Builder builder = new ConfirmPopupView.Builder(mainActivity);
        builder.setCustomView(view);
        builder.setCanceledOnTouchOutside(false);
        ConfirmPopupView dialog = builder.build();
        dialog.show();
        ((MaterialButton) view.findViewById(R.id.roger_btn)).setOnClickListener(new PrivacyAgreeClickListener(dialog));
        ((TextView) view.findViewById(R.id.quit_tv)).setOnClickListener(new FinishClickListener(this));
    }
}
