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

/**
 * Sends the order-creation request off the calling thread and reports back only through
 * host.queryHandler messages.
 */
final class CreateOrderThread extends Thread {
    final PayManager host;

    CreateOrderThread(PayManager paymanager) {
        super();
        host = paymanager;
    }

    @Override
    public final void run() {
        try {
            String s = "";
            URL url = new URL("https://pay.example/app/payorder/createOrder");
            HttpURLConnection httpurlconnection = (HttpURLConnection)url.openConnection();
            httpurlconnection.setRequestMethod("POST");
            httpurlconnection.connect();
            OutputStreamWriter outputstreamwriter = new OutputStreamWriter(httpurlconnection.getOutputStream(), "utf-8");
            BufferedWriter bufferedwriter = new BufferedWriter(outputstreamwriter);
            String s1 = "";
            try {
                // If encoding fails, backparams is sent empty instead of aborting the request.
                s1 = URLEncoder.encode(host.orderInfo.backParams, "utf-8");
            } catch (Exception exception) { }
            // Only backParams is URL-encoded here; every other field is appended to the body as it
            // stands.
            String s2 = CommonParams.buildSignQuery() + "&payType=2&tradename=" + host.orderInfo.tradeName + "&outtradeno=" +
            host.orderInfo.outTradeNo + "&amount=" + host.orderInfo.amount + "&backparams=" + s1 + "&channel=" + host.orderInfo.channel +
            "&appkey=" + host.orderInfo.appKey + "&notifyurl=" + host.orderInfo.notifyUrl + "&payuserid=" + host.orderInfo.payUserId + 
            "&packagename=" + host.orderInfo.packageName + "&sdkversion=" + PayManager.sdkVersion;
            bufferedwriter.write(s2);
            bufferedwriter.flush();
            InputStreamReader inputstreamreader = new InputStreamReader(httpurlconnection.getInputStream());
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            // Response lines are joined with no separator before JSON parsing.
            do {
                String s3 = bufferedreader.readLine();
                if (s3 == null)
                    break;
                s += s3;
            } while (true);

            // A parseable reply is delivered as message.obj with what = 2.
            JSONObject json = new JSONObject(s);
            Message message = host.queryHandler.obtainMessage();
            message.what = 2;
            message.obj = json;
            host.queryHandler.sendMessage(message);

        } catch (Exception e) {
            // Any failure while connecting, writing, reading or parsing sends what = 4 with no
            // object.
            e.printStackTrace();
            Message message = host.queryHandler.obtainMessage();
            message.what = 4;
            host.queryHandler.sendMessage(message);
        }
    }
}
