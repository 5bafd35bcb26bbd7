/*
 * Runs one HTTP request on the client's executor, passing it through the client's interceptors and
 * then the network interceptor. The single future field, guarded by the object's lock, records
 * that the call has started. A CallImpl therefore runs at most once, whether through enqueue or
 * execute, and cancel acts on that same future. Failures on either path reach the caller as an
 * IOException.
 */
package com.smaato.sdk.core.network;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

class CallImpl implements Call, Callable<Response> {

    private final HttpClient client;
    private final Request request;

    private Future<?> future;

    CallImpl(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Walks the cause chain and returns the first IOException found, such as a
     * SocketTimeoutException wrapped in an ExecutionException. If there is none, as with a
     * CancellationException, it builds a generic IOException.
     */
    private IOException wrapIOException(Throwable e) {
        Throwable t = e;
        while (t != null) {
            if (t instanceof IOException) {
                return (IOException) t;
            }
            t = t.getCause();
        }
        return new IOException(new Throwable("Unknown Error"));
    }

    @WorkerThread
    @Override
    public Response call() throws Exception {

        // Adds the network interceptor to a copy of the client's list, so the client's list stays
        // unchanged. The network interceptor must come last because it performs the actual
        // request.
        List<Interceptor> interceptors = new ArrayList<>(client.interceptors());
        interceptors.add(NetworkInterceptor.instance);

        return RealInterceptorChain.builder()
                .setReadTimeoutMillis(client.readTimeoutMillis())
                .setConnectTimeoutMillis(client.connectTimeoutMillis())
                .setInterceptors(interceptors)
                .setRequest(request)
                .setCall(this)
                .build()
                .proceed(request);
    }

    @Override
    @NonNull
    public Request request() {
        return request;
    }

    @Override
    public void cancel() {
        synchronized (this) {
            if (future != null && !future.isCancelled()) {
                future.cancel(true);
            }
        }
    }

    @Override
    public void enqueue(@NonNull Callback callback) {
        synchronized (this) {
            if (future != null) {
                throw new IllegalStateException("Already enqueued");
            }
            future = client.executor().submit(() -> {
                // The response is closed as soon as onResponse returns, so the callback must read
                // the body before it returns.
                try (Response response = call()) {
                    callback.onResponse(this, response);
                } catch (Exception e) {
                    callback.onFailure(this, wrapIOException(e));
                }
            });
        }
    }

    @NonNull
    @Override
    public Response execute() throws IOException {
        Future<?> thisFuture;
        synchronized (this) {
            if (future != null) {
                throw new IllegalStateException("Already executed");
            }
            thisFuture = future = client.executor().submit(this);
        }
        try {
            // Blocks the calling thread until the executor finishes; if cancel was called first,
            // get throws, and the caller receives the generic IOException.
            return (Response) thisFuture.get();
        } catch (Exception e) {
            throw wrapIOException(e);
        }
    }
}
