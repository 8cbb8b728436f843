/*
 * Sends one batch of event data to the log endpoint as an HTTP POST and reports whether the server
 * accepted it. sendDataByPost first needs a non-empty user id from the controller's global
 * parameters. getSendDataMap then gathers app, device and SDK identifiers, which are URL-encoded
 * into the query string, while the caller's data goes as the UTF-8 request body. The result is
 * true only for an HTTP 200 reply whose JSON body has a "content" field equal to "ok"; any other
 * outcome, including an exception, gives false.
 */
package com.zaltavik.analysis.network.sender;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYDeviceInfo;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ALYHttpSender {
    private static List<String> sValueList;
    private static List<String> sExistList;

    public static List<String> getValueList() {
        return sValueList;
    }

    public static List<String> getExistList() {
        return sExistList;
    }

    private static final boolean SAVE_SENDER_VALUE_FOR_TEST = false;


    /**
     * Reads the fields of getGlobalPraram() directly, so that object must be non-null before this
     * is called. Values come from the global parameters, context-based utility lookups and shared
     * preferences. Numbers go through String.valueOf and are never null, but any other null value
     * is skipped by putMap, so the map can hold fewer entries than there are calls. A
     * ConcurrentHashMap throws on null keys or values, and putMap's checks keep both out.
     */
    private static Map<String, String> getSendDataMap() {
        ConcurrentHashMap<String , String > params=new ConcurrentHashMap< String, String>();
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_userId,  ALYController.getInstance().getGlobalPraram().userId);
        String productId = ALYController.getInstance().getGlobalPraram().productId;
        int appVersionCode = ALYController.getInstance().getGlobalPraram().appVersionCode;
        String channelId = ALYController.getInstance().getGlobalPraram().channelId;
        Context context = ALYController.getInstance().getContext();
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_aid,ALYUtils.getAId(context));
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_oid,ALYUtils.getOpenId());
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_gaid, ALYSharePrefer.getString(ALYStr.SQL_GAID_ID));
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_pid,productId);
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_vc,String.valueOf(appVersionCode));
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_cid,channelId);
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_ver,String.valueOf(ALYSDKConstant.SDK_VERSION));
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_net, String.valueOf(ALYUtils.getNetworkSubType(ALYController.getInstance().getContext())));
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_type, "1");
        putMap(params, ALYStr.ALY_KEY_DYNAMIC_vn, ALYUtils.getVersionName(ALYController.getInstance().getContext()));
        return params;
    }
    /**
     * Stores the pair only when the map exists, the key is non-empty and the value is non-null; an
     * empty-string value is still stored.
     */
    private static void putMap(Map<String , String > map, String key, String value){
        if (map != null  && !TextUtils.isEmpty(key) && value != null){
            map.put(key,value);
        }
    }

    /**
     * Returns false with no network call when the user id is empty, so nothing is sent until one
     * is set.
     */
    public static boolean sendDataByPost(String sendData) {
        if(TextUtils.isEmpty(ALYController.getInstance().getGlobalPraram().userId)){
            return false;
        }
        String url = ALYURLConstants.getLogUrl();
        Map<String, String> postData = getSendDataMap();
        if(postData != null){
            StringBuilder sb = new StringBuilder();
            // Parameters follow the map's iteration order, which a ConcurrentHashMap does not fix.
            // Each key and value is URL-encoded as UTF-8 and the pairs are joined with '&'. For
            // example, a=1 and b="x y" become a=1&b=x+y.
            for (String key : postData.keySet()) {
                String value = postData.get(key);

                if (sb.length() > 0) {
                    sb.append('&');
                }
                if (value == null) {
                    value = "";
                }
                try {
                    sb.append(URLEncoder.encode(key, "UTF-8"));
                    sb.append('=');
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
            // Adds the parameters with '&' when the endpoint already carries a query, otherwise
            // starts one with '?'. An empty map still appends a bare separator.
            if(url.contains("?")) {
                url += "&" + sb.toString();
            } else {
                url += "?" + sb.toString();
            }
        }

        URL requestUrl = null;
        // A malformed URL leaves requestUrl null, and the check below turns that into a false
        // result.
        try {
            requestUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if(requestUrl == null){
            return false;
        }


        HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) requestUrl.openConnection();
                // The connect timeout is 25 s and the read timeout 12 s. Redirects are not
                // followed, so a 3xx reply falls through to false.
                connection.setConnectTimeout(25 * 1000);
                connection.setReadTimeout(12 * 1000);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setInstanceFollowRedirects(false);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-type", "text/plain;application/json;charset=UTF-8");
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("Content-Encoding", "gzip");
                Context ctx = ALYController.getInstance().getContext();
                if(ctx != null)
                    connection.setRequestProperty("User-Agent", ALYDeviceInfo.getUserAgent(ctx));

                // The caller's string is written as UTF-8 bytes and the stream is closed before
                // the response code is read. A null sendData throws, and the outer catch returns
                // false.
                OutputStream os = connection.getOutputStream();
                os.write(sendData.getBytes("UTF-8"));
                os.close();
                // Only 200 leads on to the body check; every other code reaches the final return
                // false.
                int responseCode = connection.getResponseCode();
                //200表示服务器成功收到
                if(responseCode == HttpURLConnection.HTTP_OK){
                    ByteArrayOutputStream bos = null;
                    InputStream inputStream = null;
                    String data = null;
                    try {
                        inputStream = connection.getInputStream();
                        bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        // Collects the whole response in 1024-byte chunks. bos.toString() decodes
                        // the bytes with the platform default charset.
                        while((len=inputStream.read(buffer)) != -1){
                            bos.write(buffer, 0, len);
                        }
                        data = bos.toString();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (bos != null) {
                            bos.close();
                        }
                    }
                    // A body that is not JSON, or lacks a "content" key, makes the JSON calls
                    // throw, and the outer catch returns false.
                    if(!TextUtils.isEmpty(data)){
                        JSONObject jsonObject = new JSONObject(data);
                        String res = jsonObject.getString("content");
                        if("ok".equals(res)){
                            return true;
                        }
                    }
                }
                return false;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            finally {
                // Runs on every exit from the try, including after the returns, so the connection
                // is always disconnected.
                try {
                    connection.disconnect();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

    }
}
