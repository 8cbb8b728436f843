// Stand-in for the maker's framework HTTP client (com.elvano.android.framework): one request on
// HttpURLConnection, sent to its address and then to each retry address until one answers; the body
// comes back converted to the type the caller's RequestCallBack names.
package com.elvano.android.framework.http;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpHandler<T> implements Runnable {

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final int timeout;
    private final int retryTimes;
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, int timeout,
                       int retryTimes, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
        this.timeout = timeout;
        this.retryTimes = retryTimes;
        this.callBack = callBack;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        try {
            String body = execute();
            if (cancelled) {
                callBack.onCancelled();
                return;
            }
            Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            callBack.onSuccess(convert(body, (Class<T>) type));
        } catch (HttpException e) {
            if (cancelled) {
                callBack.onCancelled();
            } else {
                callBack.onFailure(e, e.getMessage());
            }
        }
    }

    public String execute() throws HttpException {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        for (int i = 0; i < params.retryUrls.size() && i < retryTimes; i++) {
            urls.add(params.retryUrls.get(i));
        }
        HttpException error = null;
        for (String each : urls) {
            if (cancelled) {
                break;
            }
            if (callBack != null) {
                callBack.setRequestUrl(each);
            }
            try {
                return request(each);
            } catch (IOException | RuntimeException e) {
                error = new HttpException(e);
            }
        }
        throw error != null ? error : new HttpException("cancelled");
    }

    private String request(String address) throws IOException {
        String query = RequestParams.encode(params.queryParams);
        if (!query.isEmpty()) {
            address += (address.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : params.headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(RequestParams.encode(params.bodyParams).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString(StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    public static <T> T convert(String body, Class<T> type) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        if (type == String.class) {
            return type.cast(body);
        }
        return JsonUtils.parseObject(body, type);
    }
}
