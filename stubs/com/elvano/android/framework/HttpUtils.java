// Stand-in for the maker's framework HTTP client (com.elvano.android.framework.HttpUtils): sends
// requests on HttpURLConnection, asynchronously on its own threads or synchronously.
package com.elvano.android.framework;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    private final int timeout;
    private int retryTimes;

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public HttpUtils configRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<>(method, url, params, timeout, retryTimes, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }

    public <T> T sendSync(HttpRequest.HttpMethod method, String url, RequestParams params, Class<T> type)
            throws HttpException {
        return HttpHandler.convert(new HttpHandler<T>(method, url, params, timeout, retryTimes, null).execute(), type);
    }
}
