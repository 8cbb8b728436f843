/*
 * Sends a data string to a configured endpoint as a gzip-compressed POST body, with identifying
 * values appended to the URL as query parameters. upload first requires a non-empty appKey from
 * the AnalysisController's SDK info. It then calls buildParams, which gathers values from that SDK
 * info, CommonUtils and SpUtil into a map. Each entry is URL-encoded into the query string before
 * the connection is opened. The call succeeds only when the server replies with HTTP 200 and a
 * JSON body whose "content" field is "ok"; every other outcome, including any exception, yields
 * false.
 */
package com.zaltavik.analysis.upload;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.constants.ParamKeys;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.utils.CommonUtils;
import com.zaltavik.analysis.utils.prefs.SpUtil;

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
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class DataUploader {

    private final static boolean DEBUG_ENABLED = false;

    private static List<String> sFirstList;
    private static List<String> sSecondList;


    /**
     * Adds the pair only when the map and key are usable and the value is non-null; an empty
     * string value is still stored. The null check matters because buildParams passes a
     * ConcurrentHashMap, whose put rejects null values.
     */
    private static void putNonEmpty(Map<String, String> params, String key, String value) {
        if (params == null || TextUtils.isEmpty(key)) {
            return;
        }

        if (value == null) {
            return;
        }

        params.put(key, value);
    }


    /**
     * Returns true only when the server answers 200 and its JSON "content" equals "ok"; a missing
     * app key, a malformed URL, a non-200 status, an empty body, unparsable JSON or any I/O error
     * all give false.
     */
    public static boolean upload(String data) {
        String appKey = AnalysisController.getInstance().getSdkInfo().appKey;
        if (TextUtils.isEmpty(appKey)) {
            return false;
        }
        String path = UrlConfig.getUrl();

        Map queryParams = buildParams();
        if (queryParams != null) {
            // Joins the entries as key=value pairs separated by '&', both sides URL-encoded as
            // UTF-8; e.g. keys a and b with values "x y" and "" become "a=x+y&b=", in the map's
            // iteration order.
            StringBuilder sb = new StringBuilder();

            for (Object object : queryParams.keySet()) {
                String key = (String) object;
                String value = (String) queryParams.get(key);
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
                    // UTF-8 is always available
                }

            }

            // A configured URL that already carries a query keeps it, and the new pairs are
            // appended after '&'; otherwise '?' starts the query.
            if (path.contains("?")) {
                path += "&" + sb.toString();
            } else {
                path += "?" + sb.toString();
            }
        }

        URL url = null;
        try {
            url = new URL(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL is only logged in the catch above, so this check turns it into a false
        // result before any connection is attempted.
        if (null == url) {
            return false;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(25000);
            connection.setReadTimeout(12000);
            connection.setUseCaches(false);

            connection.setRequestMethod("POST");
            // Redirects are not followed, so a 3xx reply is not 200 and ends in false rather than
            // reposting the body elsewhere.
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-type", "text/plain;" + "application/json;" + "charset=" + "UTF-8");
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Content-Encoding", "gzip");

            // The body is compressed to match the gzip Content-Encoding declared above.
            OutputStream out = new GZIPOutputStream(connection.getOutputStream());
            byte[] datas = data.getBytes("UTF-8");
            out.write(datas);
            // Closing the gzip stream writes its trailer and finishes the body; this must happen
            // before getResponseCode, which completes the request and reads the reply.
            out.close();

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream input = null;
                ByteArrayOutputStream baos = null;
                String result = null;
                try {
                    input = connection.getInputStream();
                    baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies the reply in 1024-byte chunks until read returns -1 at end of stream.
                    while ((length = input.read(buffer)) != -1) {
                        baos.write(buffer, 0, length);
                    }
                    result = baos.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (input != null)
                        input.close();
                    if (baos != null)
                        baos.close();
                }

                if (TextUtils.isEmpty(result)) {
                    return false;
                } else if ("ok".equals(new JSONObject(result).getString("content"))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs on every path out of the try, so the connection is released whether the
                // upload succeeded, failed or threw.
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds the query parameters. Identifiers whose value is null are left out by putNonEmpty.
     * The version code, SDK version, platform and format type are ints converted to strings, so
     * they are always present.
     */
    private static Map buildParams() {
        Map<String, String> params = new ConcurrentHashMap<String, String>();
        putNonEmpty(params, ParamKeys.KEY_APP_KEY, AnalysisController.getInstance().getSdkInfo().appKey);

        String version = AnalysisController.getInstance().getSdkInfo().versionName;
        int versionCode = AnalysisController.getInstance().getSdkInfo().versionCode;
        String channel = AnalysisController.getInstance().getSdkInfo().channel;
        Context context = AnalysisController.getInstance().getContext();

        String device = CommonUtils.getConfigValue(context);
        String user = CommonUtils.getOpenId();
        String lastSavedId = SpUtil.getString(ParamKeys.PREF_SAVED_ID);

        putNonEmpty(params, ParamKeys.KEY_DEVICE_ID, device);
        putNonEmpty(params, ParamKeys.KEY_OPEN_ID, user);
        putNonEmpty(params, ParamKeys.KEY_SAVED_ID, lastSavedId);

        putNonEmpty(params, ParamKeys.KEY_APP_VERSION, version);
        putNonEmpty(params, ParamKeys.KEY_VERSION_CODE, String.valueOf(versionCode));
        putNonEmpty(params, ParamKeys.KEY_CHANNEL, channel);
        putNonEmpty(params, ParamKeys.KEY_SDK_VERSION, String.valueOf(3205));
        int platform = CommonUtils.getPlatformType(AnalysisController.getInstance().getContext());
        putNonEmpty(params, ParamKeys.KEY_PLATFORM, String.valueOf(platform));

        putNonEmpty(params, ParamKeys.KEY_FORMAT_TYPE, String.valueOf(1));

        return params;

    }


    public static List<String> getSecondList() {
        return sSecondList;
    }

    public static List<String> getFirstList() {
        return sFirstList;
    }


}
