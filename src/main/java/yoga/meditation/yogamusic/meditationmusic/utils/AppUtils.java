/*
 * Static helpers used across the app. They build a device description and a device ID from the
 * build fields, read the signed-in user's VIP levels, turn server error codes into localized text,
 * and start outside screens: email, browser and app store. Each launch catches its own failure and
 * shows a toast instead of throwing. getSystemInfo feeds the feedback email subject.
 * openMarketForRating is shared by the rating prompt, the online check and the expired-VIP exit.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppLogger;
import unnamed.PrefKeys;
import unnamed.VipStateEvent;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.BmobError;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;

public class AppUtils {

  /**
   * Strips every whitespace run, not just the ends: "Model X 2" becomes "ModelX2". A null model
   * gives "".
   */
  private static String getDeviceModel() {
    if(Build.MODEL == null) {
      return "";
    }
    String model = Build.MODEL.trim();
    return model.replaceAll("\\s*", "");
  }

  /**
   * Joins version name, compact model and OS release with single spaces. Any exception collapses
   * the whole string to "".
   */
  private static String getSystemInfo() {
    try {
      return getAppVersionName() + " " + getDeviceModel() + " " + Build.VERSION.RELEASE;
    } catch (Exception e) {
      String err = e.toString();
      AppLogger.log(err);
      return "";
    }
  }


  private static String getParenthesizedSystemInfo() {
    return "(" + getSystemInfo() + ")";
  }

  /**
   * Each of the 13 build fields adds one digit, its length mod 10. For example, a brand of length
   * 6 adds "6", and a board of length 12 adds "2". The result is "UU" plus 13 digits, and it is
   * the same on every call on one device.
   */
  private static String generateDeviceId() {
    try {
      return
          "UU"
              + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
              + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
              + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
              + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
              + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
              + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
    } catch (Exception e) {
      // The fallback keeps the same 13-digit shape, so the result always has the same length.
      return "1234567890123";
    }
  }

  public static boolean isNightMode()
  {
    return PrefsUtil.getBoolean2("night_mode", false);
  }
  /**
   * True only when vipLevel is at least 2 and validAccountLevel is below 3. A user with vipLevel 2
   * and validAccountLevel 3 gets false here, and exitIfExpiredVip exits for that user. A
   * signed-out user gets false.
   */
  public static boolean isVip() {
    MyUser user = BmobUser.getCurrentUser(MyUser.class);
    if (user != null
        && user.getVipLevel() >= 2) {
      return user.getValidAccountLevel() < 3;
    } else {
      return false;
    }
  }

  public static void sendFeedbackEmail(Activity activity) {
    try {
      // ACTION_SENDTO with a mailto URI offers only apps that handle mailto. If none is installed,
      // startActivity throws and toast g4 is shown.
      Intent intent = new Intent(Intent.ACTION_SENDTO);
      intent.setData(Uri.parse("mailto:feedback@mail.example"));
      intent.putExtra(Intent.EXTRA_SUBJECT,
           activity.getString(R.string.b2) + " feedback" + getParenthesizedSystemInfo());
      intent.putExtra(Intent.EXTRA_TEXT, "");
      activity.startActivity(intent);
    } catch (Exception e) {
      AppLogger.log(e.toString());
      ToastUtil.showShort(activity.getString(R.string.g4));
    }
  }

  /**
   * A malformed URL or no app to view it ends in toast gu, not an exception.
   */
  public static void openUrl(Activity activity, String url) {
    Intent it = new Intent();
    it.setAction(Intent.ACTION_VIEW);
    try {
      it.setData(Uri.parse(url));
      activity.startActivity(it);
    } catch (Exception e) {
      AppLogger.log(e.toString());
      ToastUtil.showShort(activity.getString(R.string.gu));
    }
  }
  public static void openMarketForRating(Activity activity, boolean prompt) {

    String url = "";
    try {
      // url is assigned inside the try block, so any launch failure, including having no store
      // app, ends in toast ds.
      url = "market://details?id=" + activity.getPackageName();
      final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
      // rateShown is stored only after startActivity returns without throwing.
      PrefsUtil.putBoolean(PrefKeys.rateShown, true);
      if (prompt) {
        try {
          // RATE_PROMPT is set only when prompt is true, and before the delayed event is
          // scheduled.
          PrefsUtil.putBoolean(PrefKeys.RATE_PROMPT,true);
          // new Handler() needs a Looper on the calling thread. A failure here is only printed,
          // and rateShown stays set.
          // The VipStateEvent reaches EventBus subscribers 3 seconds after the store is opened.
          new Handler().postDelayed(() -> EventBus.getDefault().post(new VipStateEvent()), 3000L);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      ToastUtil.showShort(activity.getString(R.string.ds));
    }
  }


  public static void openMarketIfOnline(Activity activity, boolean prompt)
  {
    // Offline callers get no toast or feedback; the call just returns.
    if(NetworkUtils.isNetworkUnavailable(activity))
    {
      return;
    }
    openMarketForRating(activity, prompt);
  }
  public static String getAppVersionName() {
    String versionName = "";

    // Uses the application context, so it works without an Activity. A NameNotFoundException
    // leaves the result as "".
    PackageManager manager = App.getAppContext().getPackageManager();
    try {
      PackageInfo info = manager.getPackageInfo(App.getAppContext().getPackageName(), 0);
      versionName = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      String err = e.toString();
      AppLogger.log(err);
    }
    return versionName;
  }



  public static String getBmobErrorMessage(Context context, BmobException e) {
    AppLogger.log("bmob api error: " + e.toString());
    try {
      // Codes 500, 502 and 1 all map to g0, and 202 maps to h5. Any other code goes to
      // resolveErrorMessage.
      switch (e.getErrorCode()) {
        case 500:
        case 502:
          return context.getString(R.string.g0);
        case 1:
          return context.getString(R.string.g0);
        case 202:
          return context.getString(R.string.h5);

        case 400:
          Gson gson = new Gson();
          // For 400 the message body is parsed as JSON, and the inner result code and message are
          // resolved instead of the outer ones. If parsing fails or result is null, the catch
          // below returns the exception text.
          BmobError et = gson.fromJson(e.getMessage(), BmobError.class);
          return resolveErrorMessage(context, et.getResult().getCode(), et.getResult().getMessage(), e);
        default:
          return resolveErrorMessage(context, e.getErrorCode(), e.getMessage(), e);
      }
    } catch (Exception exp) {
      AppLogger.log(exp.toString());
      return exp.toString();
    }
  }

  public static void mockBackPress() {
    // The back key is sent from a new thread because sendKeyDownUpSync blocks and cannot be called
    // on the app's main thread. Failures are only logged.
    new Thread(() -> {
      try {
        Instrumentation i = new Instrumentation();
        i.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
      } catch (Exception e) {
        AppLogger.log("mock back error:" + e.toString());
      }
    }).start();
  }

  /**
   * 100 and 9010 give g0; 1002–1007 and 1500 give g7; 141 gives f5; 206 gives ea. Any other code
   * returns the server's message, or g0 when that message is null or empty.
   */
  private static String resolveErrorMessage(Context context, int errorCode, String errorMessage, BmobException e) {
    switch (errorCode) {
      case 100:
      case 9010:
        return context.getString(R.string.g0);
        case 1002:
      case 1003:
      case 1004:
      case 1005:
      case 1006:
      case 1007:
        return context.getString(R.string.g7);
      case 1500:
        return context.getString(R.string.g7);
      case 141:
        return context.getString(R.string.f5);
      case 206:
        return context.getString(R.string.ea);
      default:
        if(TextUtils.isEmpty(errorMessage)) {
          return context.getString(R.string.g0);
        }else {
          return errorMessage;
        }
    }

  }

  /**
   * The ID is regenerated from build fields and logged at debug level on every call.
   */
  public static String getDeviceId(Context context) {
    String did = generateDeviceId();
    AppLogger.debug("deviceId: " + did);
    return did;
  }

  public static void openUrlIfOnline(Activity activity,
      String title, String url, String altUrl) {
    if(NetworkUtils.isNetworkUnavailable(activity)) {
      return;
    }
    // Only url is opened; title and altUrl are not read.
    openUrl(activity, url);
  }

  public static boolean exitIfExpiredVip(Activity activity) {
    // This is the complement of isVip for users with vipLevel 2 or more: it exits when
    // validAccountLevel is 3 or higher.
    boolean vip = false;
    MyUser user = BmobUser.getCurrentUser(MyUser.class);
    if(user != null
        && user.getVipLevel() >= 2) {
      vip = user.getValidAccountLevel() >= 3;
    }
    if(vip) {
      // The store is opened without a prompt, then the process is killed. The return true runs
      // only if exit does not end the process.
      openMarketForRating(activity, false);
      System.exit(0);
      return true;
    }
    return false;
  }


  public static void openMarketByPackage(String p) {
    try {
      // getLaunchIntentForPackage returns null when the store app is missing. setComponent then
      // throws, which sends control to the fallback below.
      Intent intent = App.getAppContext().getPackageManager().getLaunchIntentForPackage("com.android.vending");
      intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
      intent.setData(Uri.parse("market://details?id=" + p));
      App.getAppContext().startActivity(intent);
    } catch (Exception e) {
      // Fall back to a plain market intent when the Play Store launcher is unavailable
      try {
        String url = "market://details?id=" + p;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is needed because this starts from the application context, not
        // from an Activity.
        App.getAppContext().startActivity(intent);
      }catch (Exception e1)
      {
        ToastUtil.showShort(App.getAppContext().getString(R.string.ds));
      }
    }
  }
}
