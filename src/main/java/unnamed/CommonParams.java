package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay gateway's common fields, time and sign. The gateway's signing key is not in the tree, so
 * sign stays empty.
 */
public final class CommonParams {
    public static Map<String, String> getSignParams() {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("sign", "");
        return params;
    }

    public static String getBaseParams() {
        Map<String, String> params = getSignParams();
        return "time=" + params.get("time") + "&sign=" + params.get("sign");
    }
}
