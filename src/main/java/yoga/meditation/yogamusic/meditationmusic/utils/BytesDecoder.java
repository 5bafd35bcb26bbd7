/*
 * decode is Base64 with Android's default flags; isEmail returns false for null or empty text
 * before testing the email pattern.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

public class BytesDecoder {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static boolean isEmail(CharSequence text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
