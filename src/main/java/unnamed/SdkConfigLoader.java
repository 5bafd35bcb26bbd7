/*
 * Gives the base config task a config request made with "sdkConfig" and "obtain", and a fixed SDK
 * version string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigLoader extends BaseConfigTask {

    @Override
    protected JSONObject fetchSdkConfig() throws JSONException {
        return BaseConfigTask.requestConfig("sdkConfig", "obtain");
    }

    @Override
    protected String getSdkVersion() {
        return "5.0.0";
    }
}
