// Stand-in for the pay gateway that the order threads post to (a billing server that cannot be had here): a small
// HTTP server on this machine's loopback, on a free port. Whatever runs the app here starts it and points
// PayManager.GATEWAY_URL at url(). It serves /app/payorder/createOrder only, keeps each order it is sent, refuses one
// that lacks a trade number or an amount above 0, and otherwise answers the order built from the posted fields.
// It never pays: paying is PayTask's answer.
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayGateway {
    /** The posted fields of each order, in the order they came. */
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    private PayGateway() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/payorder/createOrder", this::createOrder);
        server.start();
    }

    public static PayGateway start() throws IOException {
        return new PayGateway();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void createOrder(HttpExchange exchange) throws IOException {
        Map<String, String> order = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                order.put(field.substring(0, eq), URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        orders.add(order);
        byte[] reply = answer(order).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static JSONObject answer(Map<String, String> order) {
        String tradeNo = order.get("outtradeno");
        long amount;
        try {
            amount = Long.parseLong(order.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        JSONObject reply = new JSONObject();
        try {
            if (tradeNo == null || tradeNo.isEmpty() || "null".equals(tradeNo)) {
                return reply.put("status", -1).put("tipMsg", "缺少订单号");
            }
            if (amount <= 0) {
                return reply.put("status", -1).put("tipMsg", "订单金额必须大于0");
            }
            JSONObject result = new JSONObject();
            if ("1".equals(order.get("payType"))) {
                result.put("orderinfo", "outtradeno=" + tradeNo + "&amount=" + amount + "&tradename=" + order.get("tradename"));
            }
            return reply.put("status", 1).put("result", result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
