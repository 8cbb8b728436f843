/*
 * Runs one HTTP GET or POST on a shared cached thread pool and reports the outcome to a
 * RequestCallback. A subclass supplies the URL, user agent, parameter map, whether null params are
 * allowed, and whether to retry. startRequest marks the task running and queues a RequestWorker,
 * which builds the URL or form body from the map, reads the body of a 200 response as a string,
 * and calls onSuccess or onFailure. The running flag is cleared as the worker finishes, so the
 * same task can be started again, and a retry restarts it from inside the worker.
 */
package com.zaltavik.analysis.request;

import android.text.TextUtils;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HttpRequestTask {

    /**
     * Read only by the worker at completion; when it is null, outcomes are dropped without notice.
     */
    private RequestCallback callback;
    /**
     * Volatile because startRequest reads it on the caller's thread while the worker clears it on
     * a pool thread.
     */
    private volatile boolean running;
    /**
     * Shared by all tasks and created on the first start; a cached pool adds a thread for each
     * concurrent request and reuses idle ones.
     */
    private static ExecutorService executor;

    /**
     * Only incremented in this class and never reset here, so a subclass's shouldRetry can compare
     * it to a limit across restarts.
     */
    private int retryCount = 0;

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Synchronized on the instance so two callers cannot both pass the running check and queue two
     * workers; a call made while the task is running is ignored.
     */
    public synchronized void startRequest(){

        if (this.isRunning()){
            return;
        }
        running = true;
        // Lazy creation is checked again under the class lock because the executor is static and
        // different instances may start at the same time.
        if (executor == null){
            synchronized (HttpRequestTask.class){
                if (executor == null){
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        executor.execute(new RequestWorker());
        if (ALYSDKConstant.sDebugLog) {
            Logger.log("startRequest...");
        }
    }

    private class RequestWorker implements Runnable{

        @Override
        public void run() {
            String urlString = getUrl();

            // A null or empty URL fails at once with code -400, before any parameters are built.
            if (TextUtils.isEmpty(urlString)) {
                resetRunning();
                if (callback != null) {
                    callback.onFailure("url is null", -400);
                }
                return;
            }

            Map map = null;
            try {
                // Any error thrown by getParams is reported as a failure with an empty message and
                // code 0.
                map = getParams();
            } catch (Throwable e) {
                e.printStackTrace();
                resetRunning();
                if (callback != null) {
                    callback.onFailure("", 0);
                }
                return;
            }
            // With null params disallowed, the worker stops without calling the callback.
            if (map == null && !allowsNullParams()) {
                resetRunning();
                if (ALYSDKConstant.sHttpLog) {
                    Logger.log("GetterTask fail: map is null");
                }
                return;
            }

            // get
            if (!isPostRequest()) {
                // For GET the encoded params are appended to the URL; for POST the URL stays as it
                // is and the same encoding becomes the body below.
                urlString = buildUrlWithParams(map, urlString);
            }

            URL url = null;
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // A malformed URL leaves url null, and the worker exits without notifying the
            // callback.
            if (url == null) {
                resetRunning();
                if (ALYSDKConstant.sHttpLog) {
                    Logger.log("GetterTask fail: url is null");
                }
                return;
            }

            String result = "";
            int code = 0;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                // The connect may take up to 25 s and each read up to 15 s.
                conn.setConnectTimeout(25000);
                conn.setReadTimeout(15000);
                conn.setUseCaches(false);

                // POST or GET
                conn.setRequestMethod(isPostRequest()? "POST" : "GET");
                // Redirects are not followed, so a 3xx response leaves the code other than 200 and
                // the result empty, which leads to the retry or failure branch.
                conn.setInstanceFollowRedirects(false);
                String contentType;
                if (isPostRequest()) {
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    // Content-type
                    contentType = "application/x-www-form-urlencoded;text/plain;application/json;charset=UTF-8";
                } else {
                    conn.setDoOutput(false);
                    // Content-type
                    contentType = "text/plain;application/json;charset=UTF-8";
                }
                conn.setRequestProperty("Content-type", contentType);

                // Accept
                conn.setRequestProperty("Accept", "*/*");

                // Content-Encoding
                conn.setRequestProperty("Content-Encoding", "gzip");

                // User-Agent is set only when the subclass returns a non-empty value.
                if (!TextUtils.isEmpty(getUserAgent())) {
                    conn.setRequestProperty("User-Agent", getUserAgent());
                }

                if (isPostRequest()) {
                    // write params to request body
                    String body = buildUrlWithParams(map, "");
                    // With an empty base URL, buildUrlWithParams returns just the pairs, for
                    // example a=1&b=2, which are written as the UTF-8 form body.
                    OutputStream output = conn.getOutputStream();
                    byte[] bytes = body.getBytes("UTF-8");
                    output.write(bytes);
                    output.close();
                }

                // request
                code = conn.getResponseCode();
                if (ALYSDKConstant.sHttpLog) {
                    Logger.log("GetterTask http code: " + code);
                }
                // Only a 200 response has its body read; any other code leaves result empty.
                if (code == 200) {
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, count);
                    }
                    // toString decodes the bytes with the platform's default charset.
                    result = baos.toString();
                    is.close();
                    baos.close();
                }

            } catch (Exception e) {
                Logger.log("GetterTask exception: " + e);
                e.printStackTrace();
            } finally {
                try {
                    conn.disconnect();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // A body is read only on a 200, so a non-empty result here always means a 200 with
            // content.
            if (!TextUtils.isEmpty(result)) {
                if (callback != null) {
                    callback.onSuccess(result, code);
                }
            } else {
                // check if need to retry
                if (code == 200 && isResponseOk()) {
                    if (callback != null) {
                        callback.onSuccess(result, code);
                    }
                } else {
                    // An empty 200 counts as success only when isResponseOk returns true, and it
                    // returns false by default; otherwise shouldRetry decides between restarting
                    // and reporting the code, which stays 0 if the connection threw.
                    if (shouldRetry()) {
                        incrementRetryCount();
                        // running must be cleared before startRequest, or its isRunning check
                        // would return at once and the retry would be lost; the new worker runs on
                        // a pool thread while this one returns.
                        resetRunning();
                        startRequest();
                        return;
                    }
                    resetRunning();
                    if (callback != null) {
                        callback.onFailure("", code);
                    }
                    return;
                }
            }

            // Reached after either success callback.
            resetRunning();
        }
    }

    public void incrementRetryCount() {
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private void resetRunning() {
        running = false;
    }

    public abstract boolean shouldRetry();

    public abstract String getUrl();
    public abstract String getUserAgent();
    public abstract Map getParams();
    public abstract boolean allowsNullParams();

    /**
     * By default a request is a GET.
     */
    public boolean isPostRequest() {
        return false;
    }

    /**
     * By default false, so an empty 200 body counts as a failure unless a subclass overrides this.
     */
    public boolean isResponseOk() {
        return false;
    }

    public void putParam(Map<String, String> params, String key, String value) {
        // Null maps, empty keys and null values are skipped without error.
        if (params != null && !TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    private String buildUrlWithParams(Map params, String url) {
        // build params
        if (params == null) {
            return url;
        }

        if (params != null) {
            StringBuilder sb = new StringBuilder();
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                // Every value in the map must be a String for this cast.
                String value = (String) params.get(key);
                if (sb.length() > 0) {
                    sb.append('&');
                }
                if (value == null) {
                    value = "";
                }
                try {
                    sb.append(URLEncoder.encode(key, "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }

            }
            // build final url
            if (url.isEmpty()) {
                return sb.toString();
            }
            return url + (url.contains("?") ? "&" : "?") + sb.toString();
        }

        return url;
    }
}
