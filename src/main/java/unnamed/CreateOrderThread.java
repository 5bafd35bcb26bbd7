/*
 * Posts an order-creation request on a background thread and reports the result to
 * host.queryHandler. It builds a form-encoded body from CommonParams.buildSignQuery() and
 * host.orderInfo, then POSTs it. It reads the whole response as text and parses it as JSON. On
 * success it sends message what=2 carrying the JSONObject, and any exception along the way sends
 * what=4 with no payload. The connection is disconnected on both paths.
 */
package unnamed;

import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

final class CreateOrderThread extends Thread {
    final PayManager host;

    CreateOrderThread(PayManager paymanager) {
        super();
        host = paymanager;
    }

    @Override
    public final void run() {
        HttpURLConnection httpurlconnection = null;
        try {
            String s = "";
            URL url = new URL("https://pay.example/app/payorder/createOrder");
            httpurlconnection = (HttpURLConnection)url.openConnection();
            httpurlconnection.setRequestMethod("POST");
            httpurlconnection.setDoOutput(true);
            httpurlconnection.connect();
            OutputStreamWriter outputstreamwriter = new OutputStreamWriter(httpurlconnection.getOutputStream(), "utf-8");
            BufferedWriter bufferedwriter = new BufferedWriter(outputstreamwriter);
            String s1 = "";
            try {
                // If encoding throws, for example when backParams is null, s1 stays empty and the
                // request still goes out with an empty backparams field.
                s1 = URLEncoder.encode(host.orderInfo.backParams, "utf-8");
            } catch (Exception exception) { }
            // Every text field is URL-encoded, so reserved characters stay inside their own field.
            String s2 = CommonParams.buildSignQuery() + "&payType=2&tradename=" + CommonParams.encode(host.orderInfo.tradeName) + "&outtradeno=" +
            CommonParams.encode(host.orderInfo.outTradeNo) + "&amount=" + host.orderInfo.amount + "&backparams=" + s1 + "&channel=" + CommonParams.encode(host.orderInfo.channel) +
            "&appkey=" + CommonParams.encode(host.orderInfo.appKey) + "&notifyurl=" + CommonParams.encode(host.orderInfo.notifyUrl) + "&payuserid=" + CommonParams.encode(host.orderInfo.payUserId) + 
            "&packagename=" + CommonParams.encode(host.orderInfo.packageName) + "&sdkversion=" + PayManager.sdkVersion;
            // amount and sdkVersion are appended as they are, while the text fields around them
            // pass through CommonParams.encode.
            bufferedwriter.write(s2);
            bufferedwriter.flush();
            // For an HTTP error status getInputStream throws an IOException, which sends the
            // failure message (what=4) instead of parsing a body.
            InputStreamReader inputstreamreader = new InputStreamReader(httpurlconnection.getInputStream());
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            // Lines are joined with no separator, so line breaks in the response are dropped
            // before the text reaches the JSON parser.
            do {
                String s3 = bufferedreader.readLine();
                if (s3 == null)
                    break;
                s += s3;
            } while (true);

            // An empty or malformed body makes the JSONObject constructor throw JSONException,
            // which is handled below as a failure.
            JSONObject json = new JSONObject(s);
            Message message = host.queryHandler.obtainMessage();
            message.what = 2;
            message.obj = json;
            host.queryHandler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
            Message message = host.queryHandler.obtainMessage();
            message.what = 4;
            host.queryHandler.sendMessage(message);
        } finally {
            if (httpurlconnection != null) httpurlconnection.disconnect();
        }
    }
}
