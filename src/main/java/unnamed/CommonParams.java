package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The pay gateway's common fields, time and sign. The gateway's signing key is not in the tree, so
 * sign stays empty.
 */
public final class CommonParams {
    /**
     * Builds a new map on every call, so a caller may change it without affecting others.
     */
    public static Map<String, String> getSignParams() {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("sign", "");
        return params;
    }

    /** A form field's value, URL-encoded as UTF-8; a null value goes out as "null", as it always has. */
    public static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String getBaseParams() {
        Map<String, String> params = getSignParams();
        // Values are joined without encode. sign is always "" here, so the string ends in
        // "&sign=".
        return "time=" + params.get("time") + "&sign=" + params.get("sign");
    }
}
