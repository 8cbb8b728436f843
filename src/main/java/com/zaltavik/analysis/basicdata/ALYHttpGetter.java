/*
 * Runs one HTTP request per startRequest call and reports the result to an ALYHttpGetterListener,
 * using a cached thread pool that all ALYHttpGetter instances share. Subclasses supply the URL,
 * user agent, parameters and the retry and null-parameter rules; by default the request is a GET
 * with the parameters in the query string. startRequest marks the instance running and queues a
 * GetterTask. The task builds the request and reads the body on HTTP 200, then clears the running
 * flag and either calls the listener or queues itself again. While a task is in flight, further
 * startRequest calls on the same instance do nothing.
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
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ALYHttpGetter {
    /**
     * May be null; each callback site checks it before calling.
     */
    private ALYHttpGetterListener mGetterListener;
    /**
     * Set by startRequest and cleared by didComplete before each return of GetterTask.run;
     * volatile because the pool thread writes it and callers read it from other threads.
     */
    private volatile boolean mRunning;
    /**
     * Raised by doTryAgain and never reset in this class.
     */
    private int mTryTimes;
    /**
     * Created on the first startRequest and shared by every instance of this class; separate from
     * the pool ALYHttpPostter holds.
     */
    private static ExecutorService sExecutorService;

    public abstract String getUrl();

    public abstract String getUserAgent();

    public abstract boolean canTryAgain();

    public abstract boolean canRequestIfParamNull();

    public abstract Map getParamter();

    public void setHttpGetterListener(ALYHttpGetterListener listener) {
        mGetterListener = listener;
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
        if(isRunning()) return;
        mRunning = true;
        if (sExecutorService == null) {
            synchronized (ALYHttpGetter.class) {
                if (sExecutorService == null) {
                    sExecutorService = Executors.newCachedThreadPool();
                }
            }
        }
        sExecutorService.execute(new GetterTask());

        if (ALYSDKConstant.sDebugLog) ALYLog.i("startRequest...");
    }

    /**
     * Skips the put when map is null, key is empty or value is null, so callers can pass optional
     * values directly.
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

    private class GetterTask implements Runnable {

        @Override
        public void run() {
            String url = getUrl();
            if (TextUtils.isEmpty(url)) {
                didComplete();
                if (null != mGetterListener) {
                    mGetterListener.onHttpRequestFail("url is null", -400);
                }
                return;
            }
            Map map = null;
            try {
                map = getParamter();
                // The version entry is added only to a non-empty map that lacks it, so a value set
                // by the subclass is kept. An exception from getParamter leaves map null and is
                // only printed.
                if(map !=null && map.size()>0 && !map.containsKey(ALYStr.ALY_KEY_DYNAMIC_vn)){
                    putMap(map,ALYStr.ALY_KEY_DYNAMIC_vn,ALYUtils.getVersionName(ALYController.getInstance().getContext()));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Refusing a null map ends the run quietly: the flag is cleared but the listener is
            // not called, unlike the URL failures.
            if (null == map && canRequestIfParamNull() == false) {
                didComplete();
                if (ALYSDKConstant.sOpenLog) ALYLog.i("GetterTask fail: map is null");
                return;
            }

            if (!isPostMethod()) {
                url = addParamsToUrl(map, url);
            }
            if (ALYSDKConstant.sOpenLog) ALYLog.i("GetterTask urlStr: " + url);
            if (ALYSDKConstant.sOpenLog) ALYLog.i("GetterTask param: " + StrFormat.map2String(map));

            URL urlDestination = null;

            // A malformed URL is reported the same way as an empty one, with code -400.
            try {
                urlDestination = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (urlDestination == null) {
                didComplete();
                if (ALYSDKConstant.sOpenLog) ALYLog.i("GetterTask fail: url is null");
                if (null != mGetterListener) {
                    mGetterListener.onHttpRequestFail("url is null", -400);
                }
                return;
            }

            String responseBody = "";
            int responseCode = 0;

            HttpURLConnection urlConn = null;
            try {
                urlConn = (HttpURLConnection) urlDestination.openConnection();
                // The connect timeout is 25 seconds and the read timeout 15. Redirects are not
                // followed, so a 3xx reply ends with an empty body and that code.
                urlConn.setConnectTimeout(25000);
                urlConn.setReadTimeout(15000);
                urlConn.setUseCaches(false);
                urlConn.setRequestMethod(isPostMethod() ? "POST" : "GET");
                urlConn.setInstanceFollowRedirects(false);

                if (isPostMethod()) {
                    urlConn.setDoInput(true);
                    urlConn.setDoOutput(true);
                    urlConn.setRequestProperty(ALYStr.ALY_KEY_DYNAMIC_Content_type,ALYStr.ALY_KEY_DYNAMIC_Content_application);
                } else {
                    urlConn.setDoOutput(false);
                    if(useJsonAsContentType()){
                        urlConn.setRequestProperty(ALYStr.ALY_KEY_DYNAMIC_Content_type, ALYStr.ALY_KEY_DYNAMIC_Content_json);
                    }else{
                        urlConn.setRequestProperty(ALYStr.ALY_KEY_DYNAMIC_Content_type, ALYStr.ALY_KEY_DYNAMIC_Content_text);
                    }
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
                    // With a null map the body is empty.
                    out.write(addParamsToUrl(map, "").getBytes("UTF-8"));
                    out.close();
                }

                // If anything throws from here on, responseCode keeps its last value (0 if no
                // status was read) and the body stays empty.
                responseCode = urlConn.getResponseCode();
                if (ALYSDKConstant.sOpenLog) ALYLog.i("GetterTask http code: " + responseCode);
                // Only a 200 body is read; any other status falls through to the retry or failure
                // branch.
                if (responseCode == 200) {

                    InputStream in = urlConn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buff = new byte[4096];
                    int count = 0;
                    while ((count = in.read(buff)) != -1) {
                        out.write(buff, 0, count);
                    }
                    // ByteArrayOutputStream.toString decodes with the platform default charset.
                    responseBody = out.toString();
                    in.close();
                    out.close();
                }
            } catch (Exception e) {
                ALYLog.i("GetterTask exception: " + e);
                e.printStackTrace();
            } finally {
                try {
                    // If openConnection threw, urlConn is null and the exception this raises is
                    // caught here.
                    urlConn.disconnect();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Any non-empty body counts as success and is reported with its HTTP code.
            // mRunning is cleared before the listener runs, so a retry that it starts is not dropped.
            if (!TextUtils.isEmpty(responseBody)) {
                didComplete();
                if (null != mGetterListener) {
                    mGetterListener.onHttpRequestCompleted(responseBody, responseCode);
                }
                return;
            }
            if(responseCode == 200 && isNormalIfHttpStatusSCOK()){
                //返回的数据为空,但是是成功信息,也当做正确返回
                didComplete();
                if (null != mGetterListener) {
                    mGetterListener.onHttpRequestCompleted(responseBody, responseCode);
                }
                return;
            }
            // The only limit on retries is what canTryAgain returns, for instance by reading
            // getTryTimes. mRunning is cleared first so the new startRequest passes its guard.
            if (canTryAgain()) {
                doTryAgain();
                didComplete();
                startRequest();
                return;
            }
            didComplete();
            if (null != mGetterListener) {
                // Carries an empty message and the last status, for example 500, or 0 after a
                // connection exception.
                mGetterListener.onHttpRequestFail("", responseCode);
            }
        }
    }

    /**
     * These three hooks default to GET, a text content type and treating an empty 200 as failure;
     * subclasses override them.
     */
    public boolean isPostMethod() {
        return false;
    }

    public boolean useJsonAsContentType(){
        return false;
    }

    public boolean isNormalIfHttpStatusSCOK(){
        return false;
    }

}
