/*
 * Performs the actual HTTP exchange with HttpURLConnection as the last interceptor in a chain. It
 * never calls proceed, so no interceptor after it runs. It applies the chain's timeouts and the
 * request's method, redirect setting, headers and body. It then builds a Response from the
 * connection, its status, headers, content type and a buffered body stream. It has no fields, so
 * its one shared instance serves every call.
 */
package com.smaato.sdk.core.network;

import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.safedk.android.internal.partials.SmaatoNetworkBridge;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

class NetworkInterceptor implements Interceptor {

    static final NetworkInterceptor instance = new NetworkInterceptor();

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String urlString = chain.request().uri().toString();
        // Only http and https URLs are accepted, because the opened connection is cast to
        // HttpURLConnection.
        if (!URLUtil.isHttpUrl(urlString) && !URLUtil.isHttpsUrl(urlString)) {
            throw new MalformedURLException("expected http(s) scheme, got " + chain.request().uri().getScheme());
        }
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlString).openConnection();

        urlConnection.setConnectTimeout((int) chain.connectTimeoutMillis());
        urlConnection.setReadTimeout((int) chain.readTimeoutMillis());
        urlConnection.setInstanceFollowRedirects(chain.request().followRedirects());
        urlConnection.setRequestMethod(chain.request().method());

        for (Map.Entry<String, List<String>> header : chain.request().headers()) {
            // Each value of a multi-valued header is added as its own request property, so no
            // value replaces another.
            for (String value : header.getValue()) {
                urlConnection.addRequestProperty(header.getKey(), value);
            }
        }

        Request.Body requestBody = chain.request().body();
        if (requestBody != null) {
            // Output must be enabled before the output stream is requested.
            urlConnection.setDoOutput(true);
            requestBody.writeTo(SmaatoNetworkBridge.urlConnectionGetOutputStream(urlConnection));
        }

        int responseStatusCode = SmaatoNetworkBridge.httpUrlConnectionGetResponseCode(urlConnection);
        String encoding = urlConnection.getContentEncoding();

        InputStream inputStream;
        // HttpURLConnection throws here for error statuses such as 404, so the status code already
        // read is carried in the HttpException.
        try {
            inputStream = SmaatoNetworkBridge.urlConnectionGetInputStream(urlConnection);
        } catch (Exception e) {
            throw new HttpException(e, responseStatusCode);
        }

        // This is -1 when the server sends no content length.
        int length = urlConnection.getContentLength();

        Headers headers = Headers.of(urlConnection.getHeaderFields());
        List<String> contentType = headers.values("Content-Type");
        MimeType mimeType = null;
        // With no Content-Type header, the response carries a null mime type, and only the first
        // value is parsed.
        if (!contentType.isEmpty()) {
            mimeType = MimeType.parse(contentType.get(0));
        }
        return Response.builder()
                .request(chain.request())
                .responseCode(responseStatusCode)
                .headers(headers)
                .mimeType(mimeType)
                .connection(urlConnection)
                .body(ResponseBodyImpl.builder()
                        .setStream(new BufferedInputStream(inputStream))
                        .setLength(length)
                        .build()
                ).encoding(encoding)
                .build();
    }
}
