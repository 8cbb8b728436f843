/*
 * Sends an HTTP request on a cached thread pool that all ALYHttpPostter instances share, and
 * reports the result through an ALYHttpGetterListener. The request is a POST unless isPostMethod
 * is overridden. Subclasses supply the URL, user agent, query parameters, request body and the
 * retry and null-parameter rules. startRequest marks the instance running and queues a PosterTask.
 * The task puts the parameters in the query string, writes getBody as the POST body and reads the
 * reply on HTTP 200, then calls the listener or queues a retry; the last reply body is kept in the
 * responseBody field.
 */
package com.zaltavik.analysis.basicdata;

import android.text.TextUtils;

import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sf.StrFormat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ALYHttpPostter {
    /**
     * May be null; each callback site checks it first.
     */
    private ALYHttpGetterListener mPosterListener;
    /**
     * Set by startRequest and cleared by didComplete on each return of PosterTask.run; volatile
     * because the pool thread writes it.
     */
    private volatile boolean mRunning;
    private int mTryTimes;
    /**
     * Created on the first startRequest and shared by every instance of this class; separate from
     * ALYHttpGetter's pool.
     */
    private static ExecutorService sExecutorService;

    public abstract String getUrl();

    public abstract String getUserAgent();

    public abstract boolean canTryAgain();

    public abstract boolean canRequestIfParamNull();

    public abstract Map getParamter();

    /**
     * Read only when isPostMethod is true and sent as UTF-8 bytes. A null return throws inside the
     * request block, so the run ends with code 0.
     */
    public abstract String getBody();

    public void setHttpGetterListener(ALYHttpGetterListener listener) {
        mPosterListener = listener;
    }

    public void doTryAgain() {
        mTryTimes++;
    }

    public int getTryTimes() {
        return mTryTimes;
    }

    private void didComplete() {
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Synchronized on the instance so two callers cannot both pass the mRunning check; the class
     * lock only guards creating the pool once.
     */
    public synchronized void startRequest() {
        if (isRunning()) return;
        mRunning = true;
        if (sExecutorService == null) {
            synchronized (ALYHttpPostter.class) {
                if (sExecutorService == null) {
                    sExecutorService = Executors.newCachedThreadPool();
                }
            }
        }
        sExecutorService.execute(new PosterTask());

        if (ALYSDKConstant.sDebugLog) ALYLog.i("startRequest...");
    }

    /**
     * Skips the put when map is null, key is empty or value is null.
     */
    public void putMap(Map<String, String> map, String key, String value) {
        if (map != null
                && !TextUtils.isEmpty(key)
                && value != null) {
            map.put(key, value);
        }
    }

    private String addParamsToUrl(Map map, String url) {

        if (null == map) {
            return url;
        }
        if (null != map) {
            StringBuilder params = new StringBuilder();
            Set keys = map.keySet();
            for (Object oKey : keys) {
                String key = (String) oKey;
                String value = (String) map.get(key);
                if (params.length() > 0) {
                    params.append('&');
                }
                if (null == value) {
                    value = "";
                }
                try {
                    params.append(URLEncoder.encode(key, "UTF-8"));
                    params.append('=');
                    params.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
            if (url.isEmpty()) {
                url = params.toString();
            } else {
                if (url.contains("?")) {
                    url = url + "&" + params.toString();
                } else {
                    url = url + "?" + params.toString();
                }
            }
        }
        return url;
    }

    /**
     * A new task is made for each startRequest, so these fields start null on every run. The local
     * String url in run hides the URL field, which is why the field is written as this.url.
     */
    private class PosterTask implements Runnable {
        URL url = null;
        Map map = null;
        @Override
        public void run() {
            String url = getUrl();
            if (TextUtils.isEmpty(url)) {
                didComplete();
                if (null != mPosterListener) {
                    mPosterListener.onHttpRequestFail("url is null", -400);
                }
                return;
            }
            
            try {
                map = getParamter();
                // A refused null map clears the flag without calling the listener. When
                // canRequestIfParamNull is true, a null map passes and the URL is used unchanged.
                if (null == map && canRequestIfParamNull() == false) {
                    didComplete();
                    if (ALYSDKConstant.sOpenLog) ALYLog.i("PosterTask fail: map is null");
                    return;
                }
                if(map != null && map.size() > 0 && !map.containsKey(ALYStr.ALY_KEY_DYNAMIC_vn)){
                    //防止上层拦截,如果上层做了,这里就不做
                    putMap(map,ALYStr.ALY_KEY_DYNAMIC_vn,ALYUtils.getVersionName(ALYController.getInstance().getContext()));
                }
                // Parameters are appended to the URL for both methods. Anything thrown up to the
                // URL constructor leaves this.url null, which ends the task below as a failure.
                String urlStr = addParamsToUrl(map,url);

                if (ALYSDKConstant.sOpenLog) ALYLog.i("PosterTask urlStr: " + urlStr);
                if (ALYSDKConstant.sOpenLog) ALYLog.i("PosterTask param: " + StrFormat.map2String(map));
                
                this.url = new URL(urlStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.url == null) {
                didComplete();
                if (ALYSDKConstant.sOpenLog) ALYLog.i("PosterTask fail: url is null");
                if (null != mPosterListener) {
                    mPosterListener.onHttpRequestFail("url is null", -400);
                }
                return;
            }

            responseBody = "";
            int responseCode = 0;

            HttpURLConnection urlConn = null;
            try {
                urlConn = (HttpURLConnection) this.url.openConnection();
                urlConn.setConnectTimeout(25000);
                urlConn.setReadTimeout(15000);
                urlConn.setUseCaches(false);
                // Both methods send the text content type. Redirects are not followed, so a 3xx
                // reply ends with an empty body and that code.
                urlConn.setRequestMethod(isPostMethod() ? "POST" : "GET");
                urlConn.setInstanceFollowRedirects(false);

                if (isPostMethod()) {
                    urlConn.setDoInput(true);
                    urlConn.setDoOutput(true);
                    urlConn.setRequestProperty(ALYStr.ALY_KEY_DYNAMIC_Content_type,ALYStr.ALY_KEY_DYNAMIC_Content_text);
                } else {
                    urlConn.setDoOutput(false);
                    urlConn.setRequestProperty(ALYStr.ALY_KEY_DYNAMIC_Content_type, ALYStr.ALY_KEY_DYNAMIC_Content_text);
                }
                urlConn.setRequestProperty(ALYStr.ALY_KEY_DYNAMIC_accept,ALYStr.ALY_KEY_DYNAMIC_all);
                //设置GZIP
                urlConn.setRequestProperty(ALYStr.ALY_KEY_DYNAMIC_Content_Encoding,ALYStr.ALY_KEY_DYNAMIC_Content_gzip);

                String userAgent = getUserAgent();
                if (ALYSDKConstant.sOpenLog) ALYLog.i(ALYStr.ALY_KEY_DYNAMIC_User_Agent + ": " + userAgent);
                if (!TextUtils.isEmpty(userAgent)) {
                    urlConn.setRequestProperty(ALYStr.ALY_KEY_DYNAMIC_User_Agent, userAgent);
                }

                if (isPostMethod()) {
                    OutputStream out = urlConn.getOutputStream();
                    // The parameters are not repeated in the body; they are already in the URL.
                    out.write(getBody().getBytes("UTF-8"));
                    out.close();
                }

                responseCode = urlConn.getResponseCode();

                // Logged only after getResponseCode returns, so a failed connection leaves just
                // the exception line.
                if (ALYSDKConstant.sOpenLog) ALYLog.i("PosterTask http url: " + this.url);
                if (ALYSDKConstant.sOpenLog) ALYLog.i("PosterTask http method: " + (isPostMethod() ? "POST" : "GET"));
                if (ALYSDKConstant.sOpenLog) ALYLog.i("PosterTask http param: " + addParamsToUrl(map,""));

                if (ALYSDKConstant.sOpenLog) ALYLog.i("PosterTask http code: " + responseCode);
                if (responseCode == 200) {

                    InputStream in = urlConn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Reads in 1024-byte chunks; toString decodes with the platform default
                    // charset.
                    byte[] buff = new byte[1024];
                    int count = 0;
                    while ((count = in.read(buff)) != -1) {
                        out.write(buff, 0, count);
                    }
                    responseBody = out.toString();
                    in.close();
                    out.close();
                }
            } catch (Exception e) {
                if (ALYSDKConstant.sOpenLog) ALYLog.i("PosterTask exception: " + e);
                e.printStackTrace();
            } finally {
                try {
                    urlConn.disconnect();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // responseBody is the instance field declared below, cleared at the start of each run.
            if (!TextUtils.isEmpty(responseBody)) {
                // The listener runs before didComplete, so isRunning is still true during the
                // callback and a startRequest made from inside it returns without queuing
                // anything.
                if (null != mPosterListener) {
                    mPosterListener.onHttpRequestCompleted(responseBody, responseCode);
                }
                didComplete();
                return;
            }
            // This branch is taken only if isNormalIfHttpStatusSCOK is overridden to return true;
            // the listener then gets an empty string with code 200.
            if(responseCode == 200 && isNormalIfHttpStatusSCOK()){
                //返回的数据为空,但是是成功信息,也当做正确返回
                if (null != mPosterListener) {
                    mPosterListener.onHttpRequestCompleted(responseBody, responseCode);
                }
                didComplete();
                return;
            }
            // The count only grows and canTryAgain alone decides when to stop. mRunning is cleared
            // first so the new startRequest is not turned away.
            if (canTryAgain()) {
                doTryAgain();
                didComplete();
                startRequest();
                return;
            }
            didComplete();
            if (null != mPosterListener) {
                // code is the last status read, or 0 if the connection failed before one.
                mPosterListener.onHttpRequestFail("", responseCode);
            }
        }
    }

    /**
     * Package-private and written only by PosterTask; it keeps the latest reply body after the run
     * ends.
     */
    String responseBody = "";

    /**
     * When overridden to false, the request is a GET with the same query string and no body.
     */
    public boolean isPostMethod() {
        return true;
    }

    /**
     * Return true to accept an empty 200 as success instead of retrying or failing.
     */
    public boolean isNormalIfHttpStatusSCOK(){
        return false;
    }

}
