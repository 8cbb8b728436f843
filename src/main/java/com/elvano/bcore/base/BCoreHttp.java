/*
 * Wraps an HttpUtils client to send form requests to a primary URL with fallback URLs, and reports
 * outcomes as JSON strings. send works asynchronously through a BCoreHttpListener, while sendSync
 * blocks and returns the string. Both build the request in generateParams, which turns extra URLs
 * into retry URLs, copies headers, and places params in the query or body depending on the method.
 * A sign_key entry is replaced by an MD5 signature from signParams. Failures and empty responses
 * become JSON with "status" set to a BCoreCode value and a "msg". The latest async handler is kept
 * so that cancelHttp can stop it.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BCoreHttp {


    /**
     * Receives either the server body or a locally built error object, both as JSON text.
     */
    public interface BCoreHttpListener {
        public void onResult(String result);
    }


    /**
     * Maps the SDK method to the framework HttpMethod; toString delegates so that logs show the
     * framework's name.
     */
    public enum BCoreHttpMethod {
        GET(HttpRequest.HttpMethod.GET), POST(HttpRequest.HttpMethod.POST);
        private HttpRequest.HttpMethod method;

        BCoreHttpMethod(HttpRequest.HttpMethod method) {
            this.method = method;
        }

        @Override
        public String toString() {
            return method.toString();
        }

        public HttpRequest.HttpMethod toHttpMethod() {
            return method;
        }

    }


    /**
     * When params contain this key, its value is the secret appended to the signing text. The
     * entry is sent under SIGN carrying the digest instead of its own value.
     */
    public final static String SIGN_KEY = "sign_key";
    public final static String SIGN = "sign";


    private HttpUtils mHttpUtils;
    /**
     * Holds only the most recent async request. A second send overwrites it, so cancelHttp then
     * cancels only the later one.
     */
    private HttpHandler<JSONObject> mHandler;
    /**
     * Shared by all instances and read only in the constructor, so changes affect clients created
     * afterwards. Values below 5000 are raised to 5000 there.
     */
    public static int mTimeout = 5000;


    public BCoreHttp() {
        if (mTimeout < 5000) {
            mTimeout = 5000;
        }
        this.mHttpUtils = new HttpUtils(mTimeout);
    }


    public void send(BCoreHttpMethod method, String url,
                     Map<String, String> params, BCoreHttpListener httpListener) {
        this.send(method, url, null, params, httpListener);
    }

    public void send(BCoreHttpMethod method, String[] urls,
                     Map<String, String> params, BCoreHttpListener httpListener) {
        this.send(method, urls, null, params, httpListener);
    }

    /**
     * Wraps the single URL in a one-element array so that every async path shares the array
     * overload.
     */
    public void send(BCoreHttpMethod method, String url,
                     Map<String, String> header, Map<String, String> params,
                     BCoreHttpListener httpListener) {
        String[] urls = new String[1];
        urls[0] = url;
        this.send(method, urls, header, params, httpListener);
    }

    /**
     * urls must be non-null because its length sets the retry count. urls[0] is the primary URL,
     * and the rest become retry URLs in generateParams. The method argument only decides query
     * versus body placement, because the transport call below is fixed to POST.
     */
    public void send(BCoreHttpMethod method, String[] urls, Map<String, String> header,
                     Map<String, String> params, final BCoreHttpListener httpListener) {
        BCoreLog.i("send");
        RequestParams requestParams = generateParams(method, urls, header,
                params);

        final String url = urls != null && urls.length > 0 && urls[0] != null ? urls[0] : null;

        BCoreLog.v(url + requestParams);
        // The retry count equals the number of fallback URLs; for example, {a, b, c} gives 2
        // retries. It is set on the shared mHttpUtils, so it persists into later calls.
        mHttpUtils.configRetryTimes(urls.length - 1);

        // 异步请求固定使用POST
        mHandler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<JSONObject>() {
                    // Only calls super, so a cancelled request never reaches httpListener.
                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        BCoreLog.i("send success url: " + getRequestUrl());
                        // Records the URL reported by the callback in BCoreUrls, on success and on
                        // failure alike.
                        BCoreUrls.getInstance().setLastUrl(getRequestUrl());

                        // A null parsed body is replaced with a BCORE_HTTP_DATA_EMPTY object, so
                        // the listener still receives parseable JSON.
                        if (response == null) {
                            BCoreLog.d("response=null");
                            response = new JSONObject();
                            response.put("status", BCoreCode.BCORE_HTTP_DATA_EMPTY);
                            response.put("msg", "send success, but response is empty");
                        }

                        BCoreLog.v(response.toJSONString());

                        if (null != httpListener) {
                            httpListener.onResult(response.toJSONString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BCoreLog.w("send failed: " + getRequestUrl() + ", " + msg);
                        BCoreLog.w("exception: " + Log.getStackTraceString(error));
                        BCoreLog.w(url + requestParams);
                        BCoreUrls.getInstance().setLastUrl(getRequestUrl());

                        // Failure is reported through the same listener channel rather than
                        // thrown. The status is BCORE_HTTP_FAILURE (-2), and the msg joins the
                        // framework message, the primary URL and the params.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", BCoreCode.BCORE_HTTP_FAILURE);
                        jsonObject.put("msg", msg + ", " + url + ", " + requestParams);
                        BCoreLog.d(jsonObject.toString());

                        if (null != httpListener) {
                            httpListener.onResult(jsonObject.toJSONString());
                        }
                    }
                });
    }


    public String sendSync(BCoreHttpMethod method, String url,
                           Map<String, String> params) {
        return this.sendSync(method, url, null, params);
    }

    public String sendSync(BCoreHttpMethod method, String[] urls,
                           Map<String, String> params) {
        return this.sendSync(method, urls, null, params);
    }

    public String sendSync(BCoreHttpMethod method, String url,
                           Map<String, String> header, Map<String, String> params) {
        String[] urls = new String[1];
        urls[0] = url;
        return this.sendSync(method, urls, header, params);
    }

    /**
     * Unlike send, this passes the caller's method through to the framework.
     */
    public String sendSync(BCoreHttpMethod method, String[] urls, Map<String, String> header,
                           Map<String, String> params) {
        BCoreLog.i("sendSync");
        RequestParams requestParams = generateParams(method, urls, header,
                params);

        String url = null;
        if (urls != null && urls.length > 0 && urls[0] != null) {
            url = urls[0];
        }

        BCoreLog.v(url + requestParams);
        mHttpUtils.configRetryTimes(urls.length - 1);

        JSONObject response = null;
        try {
            // An HttpException is printed and swallowed, so a transport failure and an empty body
            // both come back with status BCORE_HTTP_DATA_EMPTY (-3). The status alone does not
            // tell them apart.
            response = this.mHttpUtils.sendSync(method.toHttpMethod(), url, requestParams, JSONObject.class);
        } catch (HttpException e) {
            e.printStackTrace();
        }

        if (response == null) {
            response = new JSONObject();
            response.put("status", BCoreCode.BCORE_HTTP_DATA_EMPTY);
            response.put("msg", "sendSync response is empty");
        }

        BCoreLog.v(response.toString());
        return response.toJSONString();
    }


    /**
     * Cancels only the last async request; sendSync calls are never stored in mHandler.
     */
    public void cancelHttp() {
        BCoreLog.i("cancelHttp");
        if (mHandler != null) {
            mHandler.cancel();
            mHandler = null;
        }
    }

    // ----------------------------私有 start-------------------------------------------//

    private RequestParams generateParams(BCoreHttpMethod method,
                                         String[] urls,
                                         Map<String, String> header,
                                         Map<String, String> params) {

        // Builds the request in this order: retry URLs, then headers, then params.
        RequestParams requestParams = new RequestParams();

        // Index 0 is the primary URL, passed to the framework separately, so only entries from
        // index 1 onward are added as retry URLs.
        if (urls != null && urls.length > 1) {
            for (int i = 1, length = urls.length; i < length; i++) {
                requestParams.addRetryUrl(urls[i]);
            }
        }


        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                requestParams.addHeader(entry.getKey(), entry.getValue());
            }
        }


        // 参数中含sign_key时以签名替换
        if (params == null || params.isEmpty()) {
            // With no params nothing is signed, although retry URLs and headers have already been
            // added.
            return requestParams;
        }

        // method must be non-null since equals is called on it. GET and POST are the only enum
        // constants, so one of the two branches always runs.
        if (method.equals(BCoreHttpMethod.GET)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Map keys are unique, so this branch runs at most once per request. It emits the
                // signature under SIGN, which means the secret value itself is not sent as a
                // parameter.
                if (SIGN_KEY.equals(entry.getKey())) {
                    requestParams.addQueryStringParameter(SIGN,
                            signParams(params));
                    continue;
                }
                requestParams.addQueryStringParameter(entry.getKey(),
                        entry.getValue());
            }
        } else if (method.equals(BCoreHttpMethod.POST)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (SIGN_KEY.equals(entry.getKey())) {
                    requestParams.addBodyParameter(SIGN, signParams(params));
                    continue;
                }
                requestParams.addBodyParameter(entry.getKey(),
                        entry.getValue());
            }
        }

        return requestParams;
    }

    /**
     * Sorts entries by key, joins every pair except sign_key as k=v with &, then appends the
     * sign_key value with no separator and hashes the result with MD5. For example, {b=2, a=1,
     * sign_key=K} gives the text "a=1&b=2K". Values are used as-is, and a null value is formatted
     * as "null".
     */
    private String signParams(Map<String, String> params) {
        List<Map.Entry<String, String>> pairs = new ArrayList<Map.Entry<String, String>>(
                params.entrySet());
        Collections.sort(pairs,
                new Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> o1,
                                       Map.Entry<String, String> o2) {
                        return o1.getKey()
                                .compareTo(o2.getKey());
                    }
                });

        String signText = "";
        for (int i = 0; i < pairs.size(); i++) {
            String key = pairs.get(i).getKey();
            if (SIGN_KEY.equals(key)) {
                continue;
            }
            if (TextUtils.isEmpty(signText)) {
                signText += String.format("%s=%s", pairs.get(i).getKey(),
                        pairs.get(i).getValue());
            } else {
                signText += String.format("&%s=%s", pairs.get(i).getKey(),
                        pairs.get(i).getValue());
            }
        }

        // If sign_key is the only entry, the text stays empty and "" is returned without hashing,
        // so SIGN is sent empty.
        if (!TextUtils.isEmpty(signText)) {

            signText += params.get(SIGN_KEY);
            return EncryptUtils.MD5(signText);
        }

        return signText;
    }

    // ----------------------------私有 end-------------------------------------------//

}
