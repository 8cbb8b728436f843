/*
 * Static entry points that turn a game's login call for each sign-in kind into a call on the
 * ALYLoginHelper singleton, first logging the inputs when ALYSDKConstant.sOpenLog is set and
 * printing any token only as "***". The deprecated overloads that take a Context do nothing but
 * forward to their twins without it. The two Huawei methods check four required strings, build a
 * JSON object, Base64-encode it and pass it through commonLogin with the Huawei login type.
 * Twitter builds a JSON object and hands over its plain text. loginWithAASDK checks its inputs and
 * that ALYController has a handler before calling the helper.
 */
package com.zaltavik.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.extralog.login.ALYLoginHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ALYLogin {

    /**
     * 游客登录
     */
    @Deprecated
    public static void guestLogin(Context context, String playerId) {
        // The context argument is never read; the call simply forwards.
        guestLogin(playerId);
    }

    /**
     * 游客登录
     * @param playerId 具体游戏的角色id
     */
    public static void guestLogin(String playerId) {
        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("===> guestLogin playerId:"+playerId);
        }
        // No check is made on playerId here, so a null or empty value goes to the helper as given.
        ALYLoginHelper.getInstance().guestLogin(playerId);
    }

    /**
     *  普通登录，SDK不做过多校验
     * @param loginType 登录方式
     * @param playerId 具体游戏的角色id
     * @param accountData 登录方式对应的账号数据
     */
    public static void commonLogin(String loginType, String playerId, String accountData) {
        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("===> commonLogin type:"+loginType);
            ALYLog.i("===> commonLogin playerId:"+playerId);
            // Only whether the account data is empty gets logged: null or empty prints nothing,
            // anything else prints "***", so the token never reaches the log.
            ALYLog.i("===> commonLogin openToken:"+(TextUtils.isEmpty(accountData) ? "" : "***"));
        }

        // None of the three arguments is checked at this layer; the helper receives them
        // unchanged.
        ALYLoginHelper.getInstance().commonLogin(loginType, playerId, accountData);
    }


    /**
     * 普通登录，附带外部传入的字段
     *
     * @param extInfo 读取外部传入的field
     */
    public static void commonLogin(String type, String gameAccountId, String openToken, Map<String, String> extInfo) {
        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("===> commonLogin type:"+type);
            ALYLog.i("===> commonLogin playerId:"+gameAccountId);
            ALYLog.i("===> commonLogin openToken:"+(TextUtils.isEmpty(openToken) ? "" : "***"));
        }

        // Uses the ggid login path with an empty string as ggid and the openToken in the
        // account-data slot, and without the argument and handler checks that loginWithAASDK
        // makes.
        ALYLoginHelper.getInstance().loginWithGGidAndExtMap(type, gameAccountId, "", openToken, extInfo);
    }


    /**
     * 华为免登
     *
     * @param appId        华为的appId
     * @param cpId         华为的cpId
     * @param playerId     角色ID
     * @param gameServerId 游戏服务器ID
     */
    public static void huaWeiLoginNonAuth(String appId, String cpId, String playerId, String gameServerId) {
        // Assigned only inside the try; every path that leaves the try without assigning it
        // returns, which is what lets commonLogin read it after the block.
        String accountData;
        try {
            // All four strings are required; a null or empty one logs an error and returns, so no
            // login call is made at all.
            if (TextUtils.isEmpty(appId)) {
                ALYLog.e("huaWeiLogin failed, appId can't be null or empty.");
                return;
            }

            if (TextUtils.isEmpty(cpId)) {
                ALYLog.e("huaWeiLogin failed, cpId can't be null or empty.");
                return;
            }

            if (TextUtils.isEmpty(playerId)) {
                ALYLog.e("huaWeiLogin failed, gameServerId can't be null or empty.");
                return;
            }

            if (TextUtils.isEmpty(gameServerId)) {
                ALYLog.e("huaWeiLogin failed, playerId can't be null or empty.");
                return;
            }

            JSONObject json = new JSONObject();
            json.put(ALYStr.ALY_KEY_DYNAMIC_appId, appId);
            json.put(ALYStr.ALY_KEY_DYNAMIC_cpId, cpId);
            json.put(ALYStr.ALY_KEY_DYNAMIC_playerId, gameServerId);

            // The same key gets 1 in huaWeiLogin, so this value alone tells the two Huawei paths
            // apart once the data is encoded.
            json.put(ALYStr.ALY_KEY_DYNAMIC_isAuth, 0); //华为免登代表未授权
            // The JSON text becomes bytes in the platform default charset, and Base64.DEFAULT
            // wraps long output and ends it with a newline, so the account data carries line
            // breaks.
            accountData = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            // Any exception, including a JSONException from put, is logged and ends the method, so
            // nothing is sent.
            ALYLog.e("huaWeiLogin failed, exception:" + e);
            e.printStackTrace();
            return;
        }
        // Going through the public commonLogin means its logging and masking also apply to this
        // path.
        commonLogin(ALYStr.LOGIN_TYPE_HUAWEI, playerId, accountData);
    }

    /**
     * 华为正常登录
     */
    public static void huaWeiLogin(String appId, String cpId, String playerId, String gameServerId, String playerSSign, String playerLevel, String timeStamp, String displayName) {
        String accountData;
        try {
            if (TextUtils.isEmpty(appId)) {
                ALYLog.e("huaWeiLogin failed, appId can't be null or empty.");
                return;
            }

            if (TextUtils.isEmpty(cpId)) {
                ALYLog.e("huaWeiLogin failed, cpId can't be null or empty.");
                return;
            }

            if (TextUtils.isEmpty(playerId)) {
                ALYLog.e("huaWeiLogin failed, gameServerId can't be null or empty.");
                return;
            }

            if (TextUtils.isEmpty(gameServerId)) {
                ALYLog.e("huaWeiLogin failed, playerId can't be null or empty.");
                return;
            }

            // The four optional values turn from null into "" so every key is present in the JSON;
            // JSONObject.put with a null value would remove the key instead of storing it.
            playerSSign = playerSSign == null ? "" : playerSSign;
            playerLevel = playerLevel == null ? "" : playerLevel;
            timeStamp = timeStamp == null ? "" : timeStamp;
            displayName = displayName == null ? "" : displayName;

            JSONObject json = new JSONObject();
            json.put(ALYStr.ALY_KEY_DYNAMIC_appId, appId);
            json.put(ALYStr.ALY_KEY_DYNAMIC_cpId, cpId);
            json.put(ALYStr.ALY_KEY_DYNAMIC_playerId, gameServerId);
            json.put(ALYStr.ALY_KEY_DYNAMIC_ts, timeStamp);
            json.put(ALYStr.ALY_KEY_DYNAMIC_playerLevel, playerLevel);
            json.put(ALYStr.ALY_KEY_DYNAMIC_playerSSign, playerSSign);
            json.put(ALYStr.ALY_KEY_DYNAMIC_diplayName, displayName);

            json.put(ALYStr.ALY_KEY_DYNAMIC_isAuth, 1); //华为登录代表已授权

            // Same encoding as the non-auth path, so the receiver decodes both the same way and
            // reads the auth flag to tell them apart.
            accountData = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            ALYLog.e("huaWeiLogin failed, exception:" + e);
            e.printStackTrace();
            return;
        }
        // Both Huawei methods send the same login type and playerId; only the encoded JSON
        // differs.
        commonLogin(ALYStr.LOGIN_TYPE_HUAWEI, playerId, accountData);
    }


    @Deprecated
    public static void facebookLogin(Context context, String playerId, String appId, String accessToken) {
        // The context is dropped unused.
        facebookLogin(playerId, appId, accessToken);
    }

    /**
     * Facebook登录
     */
    public static void facebookLogin(String playerId, String appId, String accessToken) {
        if (ALYSDKConstant.sOpenLog) {
            // The appId is printed under the openId label; the access token shows only as "***",
            // or as nothing when empty.
            ALYLog.i("===> facebookLogin playerId:"+playerId
                    +", openId:"+appId
                    +", openToken:"+(TextUtils.isEmpty(accessToken) ? "" : "***"));
        }

        // The token and ids are passed as separate arguments; unlike Twitter, no JSON is built
        // here.
        ALYLoginHelper.getInstance().facebookLogin(playerId, appId, accessToken);
    }


    @Deprecated
    public static void twitterLogin(Context context, String playerId,long userId, String userName, String authToken) {
        twitterLogin(playerId, userId, userName, authToken);
    }

    /**
     * Twitter的登录
     *
     * @param userId    twitter的id
     * @param userName  twitter的昵称
     * @param authToken twitter的token
     */
    public static void twitterLogin(String playerId, long userId, String userName, String authToken) {
        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("===> twitterLogin playerId:" + playerId
                    + ", twitterId:" + userId
                    + ", twitterUserName:" + userName
                    + ", twitterAuthToken:" + (TextUtils.isEmpty(authToken) ? "" : "***"));
        }

        // userId is put as a long, so it becomes a JSON number, not a string; a null userName or
        // authToken removes that key rather than storing null.
        JSONObject twitterJson = new JSONObject();
        try {
            twitterJson.put(ALYStr.ALY_KEY_DYNAMIC_twitterId, userId);
            twitterJson.put(ALYStr.ALY_KEY_DYNAMIC_twitterUserName, userName);
            twitterJson.put(ALYStr.ALY_KEY_DYNAMIC_twitterAuthToken, authToken);
        } catch (JSONException e) {
        }

        // A JSONException from the puts is dropped above, so the helper still gets the text of
        // whatever keys were added, as plain JSON rather than Base64.
        ALYLoginHelper.getInstance().twitterLogin(playerId, twitterJson.toString());
    }


    @Deprecated
    public static void portalLogin(Context context, String playerId, String accountId) {
        // The context is not used; the call only forwards.
        portalLogin(playerId, accountId);
    }

    /**
     * portal 登录
     */
    public static void portalLogin(String playerId, String accountId) {
        if(ALYSDKConstant.sOpenLog){
            ALYLog.i("===> portalLogin playerId:"+playerId+" portalId:"+accountId);
        }

        // Both ids go to the helper without checks; a null accountId is passed as is.
        ALYLoginHelper.getInstance().portalLogin(playerId,accountId);
    }


    /**
     * 带ggid的登录
     *
     * @param accountType 登录类型，SDK不做过多校验
     * @param player 游戏账号id
     * @param ggid
     * @param accountData 账号数据
     * @param extInfo 读取外部传入的field
     */
    public static void loginWithAASDK(String accountType, String player, String ggid, String accountData, Map<String, String> extInfo) {
        // Type, ggid and player must all be non-empty; accountData and extInfo are passed through
        // unchecked, null included.
        if (TextUtils.isEmpty(accountType)) {
            ALYLog.e("loginWithAASDK, type can't be null");
            return;
        }
        if (TextUtils.isEmpty(ggid)) {
            ALYLog.e("loginWithAASDK, ggid can't be null");
            return;
        }
        if (TextUtils.isEmpty(player)) {
            ALYLog.e("loginWithAASDK, gameAccountId can't be null");
            return;
        }

        // With no handler on the ALYController singleton the call returns without logging
        // anything, unlike the checks above.
        if (ALYController.getInstance().getHandler() == null) {
            return;
        }
        // Same helper method as the four-argument commonLogin, but here with a real ggid.
        ALYLoginHelper.getInstance().loginWithGGidAndExtMap(accountType,player, ggid, accountData, extInfo);
    }

}
