/*
 * Lets a user request a password-reset e-mail through BmobUser. initViews pre-fills the address
 * from saved preferences. onClick then checks the address and the network, enforces a five-minute
 * gap using a stored timestamp, shows a SubmitProgress popup, and sends the request with a
 * ResetPasswordListener. getErrorMessage and showConfirmPopup are package-level helpers for
 * handling the result. onCreate first checks the signing certificate, version and application
 * class against built-in constants; on any mismatch it opens a view intent and exits the process.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

import java.security.MessageDigest;

import unnamed.SubmitProgress;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.BytesDecoder;
import yoga.meditation.yogamusic.meditationmusic.utils.NetworkUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
  EditText emailInput;
  ProgressBar progressBar;
  TextView sendButton;

  @Override public int getLayoutId() {
    return R.layout.af;
  }

  /**
   * The popup does not close itself, so only the positive button dismisses it, and that button
   * finishes this activity.
   */
  final void showConfirmPopup() {
    ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this);
    builder.setTitle(R.string.g6);
    builder.setContent(R.string.fy);
    builder.setAutoDismiss(false);
    builder.setPositiveText(R.string.g1, (view, which) -> finish());
    builder.show();
  }

  /**
   * The request runs asynchronously, and its outcome goes to a ResetPasswordListener that holds
   * this activity.
   */
  private void sendResetEmail(String email) {
    BmobUser.resetPasswordByEmail(email, new ResetPasswordListener(this));
  }

  /**
   * Returns true when the input is rejected, so callers stop on true. The empty check runs before
   * the format check, and each failure focuses the field and shows an inline error.
   */
  private boolean validateEmail(String email) {
    if (TextUtils.isEmpty(email)) {
      emailInput.requestFocus();
      emailInput.setError(getString(R.string.dh));
      return true;
    }

    if (!BytesDecoder.isEmail(email)) {
      emailInput.requestFocus();
      emailInput.setError(getString(R.string.cr));
      return true;
    }
    return false;
  }

  @Override public void initViews() {
    toolbar.setTitle(getString(R.string.d1));
    emailInput = findViewById(R.id.d_);
    sendButton = findViewById(R.id.gj);
    progressBar = findViewById(R.id.gk);
    // An empty default means no saved account, so the field is left blank.
    String account = PrefsUtil.getString2("account_name", "");
    if (!"".equals(account)) {
      emailInput.setText(account);
    }
    sendButton.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    String email = emailInput.getText().toString();
    if (validateEmail(email)) return;

    // Without a network the click ends here, before the rate limit is checked.
    if (NetworkUtils.isNetworkUnavailable(this)) return;
    // At most one reset e-mail every five minutes
    long l = System.currentTimeMillis() - PrefsUtil.getLong2(
        "latest_send_account_email_time", 0L);
    // A negative gap means the stored time is later than now. The current time is stored and the
    // send goes ahead.
    if (l < 0) {
      PrefsUtil.putLong("latest_send_account_email_time", System.currentTimeMillis());
    } else {
      // For example, a send 120000 ms ago leaves 300000 - 120000 = 180000 ms to report, and the
      // click returns.
      if (l < 300000L) {
        ToastUtil.showShort(
            getString(R.string.ep, TimeFormatter.formatDuration(300000L - l))
        );
        return;
      }
    }
    shouldFinish = true;
    SubmitProgress.Builder popup = SubmitProgress.create(sendButton);
    // The progress bar is shown and the request is sent only inside the callback passed to show.
    popup.show(() -> {
      progressBar.setVisibility(View.VISIBLE);
      sendResetEmail(email);
    });
  }

  @Override protected void onCreate(Bundle bundle) {
    try {
      super.onCreate(bundle);
      try {
        // Integrity check of signing certificate, version and application class
        Context context = App.getInstance();
        // Flag 64 is PackageManager.GET_SIGNATURES, and only the first signature is hashed.
        byte[] signatureBytes = context.getPackageManager()
            .getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray();
        StringBuilder builder = new StringBuilder();
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.reset();
        digest.update(signatureBytes);
        byte[] digestBytes = digest.digest();
        // Each byte is masked to 0–255 and written as two hex digits, zero-padded when needed
        // (0x0a becomes "0a"), so the 16-byte MD5 gives 32 characters.
        for (int i = 0; i < digestBytes.length; i++) {
          String hex;
          if (Integer.toHexString(digestBytes[i] & 0xff).length() == 1) {
            builder.append("0");
            hex = Integer.toHexString(digestBytes[i] & 0xff);
          } else {
            hex = Integer.toHexString(digestBytes[i] & 0xff);
          }
          builder.append(hex);
        }
        try {
          PackageInfo packageInfo = App.getInstance().getPackageManager()
              .getPackageInfo(App.getInstance().getPackageName(), 0);
          String versionName = packageInfo.versionName;
          // Each check here compares against the second "|"-separated field of a decoded constant.
          // On mismatch it opens the URI held in another such field and exits with status 5.
          if (15 != packageInfo.versionCode) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(new String(Base64.decode("LTE2NDEwNzQ5NDV8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",
                0)).split("\\|")[1]));
            context.startActivity(intent);
            System.exit(5);
          }
          // The version name must equal the expected string exactly.
          if (!new String(Base64.decode("NzEyMTkyMTQ1fDEuMw==", 0)).split("\\|")[1].equals(versionName)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(new String(Base64.decode("LTE2NDEwNzQ5NDV8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",
                0)).split("\\|")[1]));
            context.startActivity(intent);
            System.exit(5);
          }
        } catch (PackageManager.NameNotFoundException e) {
          throw e;
        }
        // The runtime class of the App instance must have the expected fully qualified name.
        if (!new String(Base64.decode("LTk2NjMzNzQxNXx5b2dhLm1lZGl0YXRpb24ueW9nYW11c2ljLm1lZGl0YXRpb25tdXNpYy5BcHA=",
            0)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(new String(Base64.decode("LTE2NDEwNzQ5NDV8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",
              0)).split("\\|")[1]));
          context.startActivity(intent);
          System.exit(5);
        }
        // The lowercase hex MD5 of the signing certificate must match the stored value.
        if (!new String(Base64.decode("MTMzNjEyMTk1NHw3NzY4YjQ4N2YwZDMxZDg5YzM4NmNkYzViYmY3MGMzZA==", 0))
            .split("\\|")[1].equals(builder.toString())) {
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(new String(Base64.decode("LTE2NDEwNzQ5NDV8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXlvZ2EubWVkaXRhdGlvbi55b2dhbXVzaWMubWVkaXRhdGlvbm11c2lj",
              0)).split("\\|")[1]));
          context.startActivity(intent);
          System.exit(5);
        }
      } catch (Exception e) {
        throw e;
      }
    } catch (Throwable throwable) {
      // Any exception, checked ones included, is rethrown unchanged through rethrow.
      throw rethrow(throwable);
    }
  }

  /**
   * Codes 205 and 301 get local messages, with 301 sharing the invalid-format text from
   * validateEmail. All other codes go to AppUtils.
   */
  String getErrorMessage(BmobException e) {
    switch (e.getErrorCode()) {
      case 205:
        return getString(R.string.gv);
      case 301:
        return getString(R.string.cr);
      default:
        return AppUtils.getBmobErrorMessage(this, e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
