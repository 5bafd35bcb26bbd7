/*
 * Runs one order-status query on its own thread and reports the result through the payHandler of
 * the task's instance. It posts the base parameters plus pay type, order number, app key, package
 * name and SDK version as a form body. It then reads the whole response, parses it as JSON and
 * sends it as message 2. Any exception instead sends message 5 with no payload, and the connection
 * is disconnected in either case.
 */
package unnamed;

import android.os.Message;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class QueryOrderThread extends Thread {
    final TimeoutTask task;

    QueryOrderThread(TimeoutTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://orders.example/app/payorder/queryWxOrder");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.connect();
            // 发送POST请求
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
            StringBuilder param = new StringBuilder();
            param.append(CommonParams.getBaseParams());
            param.append("&payType=2");
            // Values are URL-encoded, so "&" or "=" inside them stays inside the parameter.
            param.append("&outtradeno=" + CommonParams.encode(this.task.instance.orderInfo.outTradeNo));
            param.append("&appkey=" + CommonParams.encode(this.task.instance.orderInfo.appKey));
            param.append("&packagename=" + CommonParams.encode(this.task.instance.orderInfo.packageName));
            param.append("&sdkversion=" + PayManager.sdkVersion);
            out.write(param.toString());
            // The body must be flushed before getInputStream, which completes the request and
            // reads the response; without the flush the buffered parameters might not be sent.
            out.flush();
            // 获取响应
            StringBuilder msg = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line ;
            // readLine strips line breaks, so a multi-line response is joined into one string
            // before JSON parsing. A body that is not valid JSON throws and takes the message-5
            // path.
            while ((line = reader.readLine()) != null) {
                msg.append(line);
            }
            JSONObject payJSONObject = new JSONObject(msg.toString());
            Message message = this.task.instance.payHandler.obtainMessage();
            message.what = 2;
            message.obj = payJSONObject;
            this.task.instance.payHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = this.task.instance.payHandler.obtainMessage();
            message.what = 5;
            this.task.instance.payHandler.sendMessage(message);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
