/*
 * Builds a one-line diagnostic report of API calls tied to an order. The constructor captures the
 * timestamp, app, SDK, network and device sections once, and callers then append entries. buildLog
 * adds order fields parsed from a query string and wraps ten sections as [(..),(..),...]. Commas
 * separate fields, '^' separates entries and '-' marks an empty slot, so free text passes through
 * escapeField first.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlipayLog {
    /**
     * Starts empty, so the first entry gets no '^' prefix and buildLog can detect that nothing was
     * logged.
     */
    private String logBuffer = "";
    private String spare1;
    private String spare2;
    private String spare3;


    /**
     * 应用信息
     */
    private String appInfo;
    /**
     * SDK 信息
     */
    private String sdkInfo;
    /**
     * 网络信息
     */
    private String networkInfo;
    /**
     * 设备信息
     */
    private String deviceInfo;
    /**
     * 订单信息
     */
    private String orderInfo;
    /**
     * 时间戳信息
     */
    private String timestampPart;

    /**
     * Every section except the order and the entries is fixed here, so the timestamp records
     * construction time, not buildLog time.
     */
    public AlipayLog(Context context) {
        if(context!=null)
            context = context.getApplicationContext();
        timestampPart = buildTimestamp();
        appInfo = buildAppInfo(context);
        sdkInfo = buildSdkInfo();
        networkInfo = buildNetworkInfo();
        deviceInfo = buildDeviceInfo(context);
        spare1="-";
        spare2="-";
        spare3="-";
    }

    private String buildNetworkInfo() {
        return String.format("%s,%s,-,-,-",
                escapeField(NetworkTypeInfo.getNetworkType(SystemInfo.getNetworkStatus().getOperatorName()).getSubtypeName()),
                escapeField(SystemInfo.getNetworkStatus().getMacAddress()));
    }


    /**
     * Keys match case-insensitively and double quotes are stripped from values. Pairs that do not
     * split into exactly two parts, such as "a=b=c" or "trade_no=", are skipped, and a repeated
     * key keeps its last value. Example: partner="P1"&out_trade_no=O-1 gives ",O=1,-,P1,-,-,-".
     */
    private String parseOrderInfo(String content) {
        String sellerId = null;
        String outTradeNo = null;
        String tradeNo = null;
        String[] arr = content.split("&");

        if (arr != null) {
            for (String arrayElem : arr) {
                String[] valueArray = arrayElem.split("=");
                if (valueArray != null && valueArray.length == 2) {
                    if (valueArray[0].equalsIgnoreCase("partner")) {
                        sellerId = valueArray[1].replace("\"", "");
                    } else if (valueArray[0].equalsIgnoreCase("out_trade_no")) {
                        outTradeNo = valueArray[1].replace("\"", "");
                    } else if (valueArray[0].equalsIgnoreCase("trade_no")) {
                        tradeNo = valueArray[1].replace("\"", "");
                    }
                }
            }
        }
        tradeNo = escapeField(tradeNo);
        outTradeNo = escapeField(outTradeNo);
        // The order section has seven fields: tradeNo, outTradeNo, then the seller id fourth.
        return String.format("%s,%s,-,%s,-,-,-", tradeNo,outTradeNo, escapeField(sellerId));
    }

    /**
     * Null or empty input gives "". Otherwise each separator becomes a lookalike, so the text
     * cannot split fields or sections. Brackets and parentheses go full-width, commas become '，',
     * '-' becomes '=' and '^' becomes '~'. For example, "a,b-c" gives "a，b=c".
     */
    private String escapeField(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.replace("[", "【").replace("]", "】").replace("(", "（").replace(")", "）").replace(",", "，").replace("-", "=").replace("^", "~");
    }

    public boolean isLogEmpty() {
        return TextUtils.isEmpty(logBuffer);
    }


    public void appendThrowable(String key, String value, Throwable th) {
        appendSimpleEntry(key, value, throwableToString(th));
    }

    @SuppressLint({"SimpleDateFormat"})
    private String buildTimestamp() {
        return String.format("123456789,%s", new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date()));
    }

    public void appendThrowableEntry(String timeLapse, String apiName, Throwable th, String response) {
        appendEntry(timeLapse, apiName, throwableToString(th), response);
    }

    /**
     * Only apiDetail is escaped; the other three arguments are written as given. Every entry after
     * the first is prefixed with '^', e.g. "t1,a1,d1,r1^t2,a2,d2,r2".
     */
    public void appendEntry(String timeLapse, String apiName, String apiDetail, String response) {
        String delimeter = "";
        if (!TextUtils.isEmpty(logBuffer)) {
            delimeter = delimeter + "^";
        }
        logBuffer += delimeter + String.format("%s,%s,%s,%s", timeLapse, apiName, escapeField(apiDetail), response);
    }

    /**
     * Writes ten fields. Each DeviceInfoUtil value and build property is escaped; the literals are
     * not.
     */
    private String buildDeviceInfo(Context context) {
        return String.format("%s,%s,%s,%s,%s,%s,%s,%s,%s,-",
                escapeField(DeviceInfoUtil.getDeviceId(context)),
                "android",
                escapeField(Build.VERSION.RELEASE),
                escapeField(Build.MODEL),
                "-",
                escapeField(DeviceInfoUtil.getNetworkInfo(context).getNetworkType()),
                escapeField(DeviceInfoUtil.getScreenInfo(context).getScreenSize()),
                "gw",
                escapeField(DeviceInfoUtil.getScreenInfo(context).getResolution()));
    }

    /**
     * The third argument becomes the escaped detail field, and the fourth field is fixed at '-'.
     */
    public void appendSimpleEntry(String key, String value, String response) {
        appendEntry(key, value, response, "-");
    }


    /**
     * Gives "Class:message 》 frame 》 frame 》 ". A null message prints as "null". Any throwable
     * raised while building the text is swallowed, and the text built so far is returned.
     */
    private String throwableToString(Throwable th) {
        if (th == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            stringBuffer.append(th.getClass().getName());
            stringBuffer.append(":");
            stringBuffer.append(th.getMessage());
            stringBuffer.append(" 》 ");
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace != null) {
                for (int i = 0; i < stackTrace.length; i++) {
                    stringBuffer.append(stackTrace[i].toString() + " 》 ");
                }
            }
        } catch (Throwable th2) {
        }
        return stringBuffer.toString();
    }


    private String buildSdkInfo() {
        return String.format("android,3,%s,%s,com.alipay.mcpay,5.0,-,-,-",escapeField("15.6.5"), escapeField("h.a.3.6.5"));
    }

    /**
     * Returns "" without reading content when nothing was appended. Otherwise content must be
     * non-null, orderInfo is reparsed on each call, and the entry buffer becomes the ninth
     * section.
     */
    public String buildLog(String content) {
        if (isLogEmpty()) {
            return "";
        }
        orderInfo = parseOrderInfo(content);
        return String.format("[(%s),(%s),(%s),(%s),(%s),(%s),(%s),(%s),(%s),(%s)]", timestampPart,orderInfo,appInfo,sdkInfo,networkInfo,deviceInfo,spare1,spare2,logBuffer,spare3);
    }

    /**
     * Package and version stay '-' when context is null or the lookup throws. A failure after the
     * package name is read keeps that name with version '-'.
     */
    private String buildAppInfo(Context context) {
        String versionName = "-";
        String packageName = "-";
        if (context != null) {
            try {
                Context applicationContext = context.getApplicationContext();
                packageName = applicationContext.getPackageName();
                versionName = applicationContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Throwable th) {
            }
        }
        return String.format("%s,%s,-,-,-", packageName, versionName);
    }


}
