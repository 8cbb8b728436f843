/*
 * Builds the parameter map for an install report sent by GET to a fixed URL, as a subclass of
 * ALYHttpGetter whose overridden hooks supply the URL, user agent, retry rule and null-parameter
 * policy. getParamter gathers device, app and network facts, installer and installed-package
 * flags, and global ids from ALYController, then returns null if the product id, user id or ADW id
 * is missing. Otherwise it adds attribution keys, either derived from the promotion helper when no
 * referrer is stored or parsed from the stored referrer. As a side effect it writes a
 * pid,c,clickid summary to shared preferences.
 */
package com.calsario.reffer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.ALYHttpGetter;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sf.Php2EncryptOperate;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ALYRefferSender extends ALYHttpGetter {

	@Override
	public Map getParamter() {
        // Three "0"/"1" flags set by scanning installed packages; if listing the packages throws,
        // all three stay "0" and the map is still built.
        String hags = "0";
        String hagp = "0";
        String hafb = "0";
        boolean notEnoughParameters = false;
        Iterator<PackageInfo> iterator = null;
        PackageInfo packageInfo = null;
        Map<String, String> map = new ConcurrentHashMap<>();
        Context context = ALYController.getInstance().getContext();

        try {
            iterator = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS).iterator();
            while(iterator.hasNext()) {
                packageInfo = iterator.next();
                // Each package can set at most one flag, since a match skips the later comparisons
                // with continue.
                if(packageInfo.packageName.equals(ALYStr.SDK_ANDROID_GMS_NAME)) {
                    hags = "1";
                    continue;
                }
                if(packageInfo.packageName.equals(ALYStr.SDK_ANDROID_VENDING_CLASS_NAME)) {
                    hagp = "1";
                    continue;
                }
                if(packageInfo.packageName.equals(ALYStr.SDK_GOOGLE_FB_CLASS_NAME)) {
                    hafb = "1";
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        putMap(map,ALYStr.ALY_KEY_DYNAMIC_hags, hags);
        putMap(map,ALYStr.ALY_KEY_DYNAMIC_hagp, hagp);
        putMap(map,ALYStr.ALY_KEY_DYNAMIC_hafb, hafb);

        String inst = getApkInstaller(context) ;
        putMap(map,ALYStr.ALY_KEY_DYNAMIC_inst, inst );

        // Both install timestamps are read from preferences written elsewhere and passed through
        // unchanged.
        String timestamp = ALYSharePrefer.getString(ALYStr.ALY_KEY_DYNAMIC_inst_gts);
        putMap(map,ALYStr.ALY_KEY_DYNAMIC_inst_gts , timestamp);

        timestamp = ALYSharePrefer.getString(ALYStr.ALY_KEY_DYNAMIC_inst_cts);
        putMap(map, ALYStr.ALY_KEY_DYNAMIC_inst_cts, timestamp);

        //pkg--packagename,n--conntypen,iso--countryiso
        //lang--language,pdtid--gameid,pvc--gamecode
        //u--gameuserid,par1--ADW_ID
        String packageName = context.getPackageName();
		if(TextUtils.isEmpty(packageName) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_pkg, packageName);
        }
		// w is always sent as an empty value, and iso below is likewise always empty; n is the
		// numeric network subtype.
		putMap(map, ALYStr.ALY_KEY_DYNAMIC_w, "" );
        int n = ALYUtils.getNetworkSubType(context);
        putMap(map, ALYStr.ALY_KEY_DYNAMIC_n, String.valueOf(n));
        String countryISO = "";
        putMap(map, ALYStr.ALY_KEY_DYNAMIC_iso, countryISO);
        String language = Locale.getDefault().getLanguage();
		if(TextUtils.isEmpty(language) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_lang, language);
        }
		// Product id, user id and ADW id are required: each missing one sets notEnoughParameters,
		// but collection goes on so that every missing id is logged before the method returns
		// null.
		String productID = ALYController.getInstance().getGlobalPraram().productId;
		if(TextUtils.isEmpty(productID) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_pdtid, productID);
		} else {
			notEnoughParameters = true;
			if(ALYSDKConstant.sDebugLog){
				ALYLog.i("===> pdtid notEnoughParameters");
			}
		}

        int pvc = ALYController.getInstance().getGlobalPraram().appVersionCode;
        putMap(map, ALYStr.ALY_KEY_DYNAMIC_pvc, String.valueOf(pvc));

        String game_user_id = ALYController.getInstance().getGlobalPraram().userId;
        if(TextUtils.isEmpty(game_user_id) == false){
        	putMap(map, ALYStr.ALY_KEY_DYNAMIC_u, game_user_id);
        } else {
        	notEnoughParameters = true;
        	if(ALYSDKConstant.sDebugLog){
        		ALYLog.i("===> getUseId notEnoughParameters");
        	}
        }

        String ADWId = ALYUtils.getADWId(context);
        if(TextUtils.isEmpty(ADWId) == false){
        	putMap(map, ALYStr.ALY_KEY_DYNAMIC_par1, ADWId);
        } else {
        	notEnoughParameters = true;
        	if(ALYSDKConstant.sDebugLog){
        		ALYLog.i("===> par1 notEnoughParameters");
        	}
        }

        String par2 = ALYUtils.getSimId(context);
		if(TextUtils.isEmpty(par2) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_par2, par2);
		}

		String br = ALYUtils.getBrand();
		if(TextUtils.isEmpty(br) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_b, br);
        }

        String mod = ALYUtils.getModel();
		if(TextUtils.isEmpty(mod) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_m, mod);
		}

        String aos = String.valueOf(ALYUtils.getOsVersion());
		if(TextUtils.isEmpty(aos) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_aos, aos);
        }

        String aon = ALYUtils.getOsVersionName();
		if(TextUtils.isEmpty(aon) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_aon, aon);
        }
		
		// The key "o" is a literal rather than an ALYStr constant and is always sent empty.
		putMap(map, "o", "");

		String cid = ALYController.getInstance().getGlobalPraram().channelId;
		if(TextUtils.isEmpty(cid) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_cid, cid);
		}

		String gaid = ALYUtils.getGaid(context);

		// retry up to 3 times if the advertising id is not yet available
		int times=0;
		// At most three more lookups, 200 ms apart, so this can block the calling thread for about
		// 600 ms; an interrupted sleep is ignored and the loop continues.
		while(TextUtils.isEmpty(gaid)){
			if(times>=3){
				break;
			}
			try {
       		   Thread.sleep(200);
       		} catch (InterruptedException e) {
       		}
			gaid = ALYUtils.getGaid(context);
			times++;
		}

		if(TextUtils.isEmpty(gaid) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_gaid, gaid);
		}

		if(TextUtils.isEmpty(ALYUtils.getOpenId()) == false){
			putMap(map, ALYStr.ALY_KEY_DYNAMIC_openid, ALYUtils.getOpenId());
		}

		int limit_ad_track = ALYRefferHelper.getOptOutEnabled(context);

		putMap(map, ALYStr.ALY_KEY_DYNAMIC_ladt, String.valueOf(limit_ad_track));

		// Returning null here skips the referrer work and the pid_c write; canRequestIfParamNull
		// answers false for this case.
		if(notEnoughParameters){
			return null;
		}


		String referrer = ALYSharePrefer.getString(ALYStr.SQL_REFFER);
		String firstInit = ALYSharePrefer.getString(ALYStr.SQL_IS_NEW_USER);
		boolean isFirstInit = false;
		// Only the exact stored string "1" counts as first init; null or any other value means not
		// first init.
		if(firstInit != null && firstInit.equals("1")){
			isFirstInit = true;
		}
		String shaKey = ALYStr.ALY_SDK_REFFER_encode_key;
		if(TextUtils.isEmpty(referrer) == true){

			String pid = ALYRefferHelper.getPromotionId();

			// c and a transaction id are added only for an APK promotion that has a channel id;
			// the id encrypts a fixed value with the key userId + shaKey + cid.
			if(TextUtils.isEmpty(cid) == false && ALYRefferHelper.isApkPromotion()){

				putMap(map, ALYStr.ALY_KEY_DYNAMIC_c, cid);

				String tranIdKey = ALYController.getInstance().getGlobalPraram().userId + shaKey + cid;
				String tranId = Php2EncryptOperate.encryptStr(ALYStr.ALY_SDK_REFFER_VALUE, tranIdKey);
				putMap(map, ALYStr.ALY_KEY_DYNAMIC_aq_tranid, tranId);
			}
			// When not first init, af_status is always Organic_up, and pid is the promotion id,
			// the Promotion constant if that id is empty, or Organic_up when this is not an APK
			// promotion.
			if(isFirstInit == false){
				putMap(map, ALYStr.ALY_KEY_DYNAMIC_pid, ALYRefferHelper.isApkPromotion() ? (TextUtils.isEmpty(pid)? ALYStr.ALY_KEY_DYNAMIC_Promotion:pid):ALYStr.ALY_KEY_DYNAMIC_Organic_up);
				putMap(map, ALYStr.ALY_KEY_DYNAMIC_af_status, ALYStr.ALY_KEY_DYNAMIC_Organic_up);
			}else{
				// On first init pid follows the same rule but falls back to Organic, and af_status
				// is Non_organic only for an APK promotion.
				putMap(map, ALYStr.ALY_KEY_DYNAMIC_pid, ALYRefferHelper.isApkPromotion() ?  (TextUtils.isEmpty(pid)? ALYStr.ALY_KEY_DYNAMIC_Promotion:pid) : ALYStr.ALY_KEY_DYNAMIC_Organic);
				putMap(map, ALYStr.ALY_KEY_DYNAMIC_af_status, ALYRefferHelper.isApkPromotion() ? ALYStr.ALY_KEY_DYNAMIC_Non_organic: ALYStr.ALY_KEY_DYNAMIC_Organic);
			}
		}else{
			// The stored referrer is URL-decoded and split into pairs by the and constant, and
			// each pair by the eq constant; a piece that does not split into exactly two parts is
			// skipped.
			referrer = checkAndUrlDecode(referrer);
			String params[] = referrer.split(ALYStr.ALY_KEY_DYNAMIC_and);
			boolean bpid = false;
			String keyValue [];
			String key;
			String value	;

			boolean is_organic_source= false;
			boolean is_organic_medium= false ;
			for (String element : params) {
				keyValue =  element.split(ALYStr.ALY_KEY_DYNAMIC_eq);
				if(keyValue.length == 2){
					key = keyValue[0];
					value = keyValue[1];
					// Pairs with an empty key or value are not stored; every other pair is put
					// under its raw key, so referrer keys can overwrite keys set above.
					if(TextUtils.isEmpty(key) == false && TextUtils.isEmpty(value) == false){
						if(key.trim().equals(ALYStr.ALY_KEY_DYNAMIC_pid.trim())){
							 bpid = true;
						}else if(key.trim().equals(ALYStr.ALY_KEY_DYNAMIC_aq_tranid.trim())){
							// A tranid value is encrypted with userId + shaKey before it is
							// stored, while the empty-referrer path also appends cid to the key.
							value = Php2EncryptOperate.encryptStr(value, ALYController.getInstance().getGlobalPraram().userId + shaKey);
						}else if(ALYStr.ALY_KEY_DYNAMIC_utm_source.equals(key.trim())){
							is_organic_source = ALYRefferHelper.isGpOrganicSource(value);
						}else if(ALYStr.ALY_KEY_DYNAMIC_utm_medium.equals(key.trim())){
							is_organic_medium = ALYRefferHelper.isGpOrganicMedium(value);
						}
						putMap(map, key, value);
					}
					if(ALYSDKConstant.sDebugLog){
						ALYLog.i("===> sendAppsflyer referrers key:" +key+ "=" + value);
					}
				}
			}
			// pid defaults to "unkown" when the referrer had none, and is replaced below only when
			// both the utm source and the utm medium are judged organic.
			if(!bpid){
				putMap(map, ALYStr.ALY_KEY_DYNAMIC_pid, "unkown");
			}
			if(isFirstInit == false ){
				if(is_organic_source && is_organic_medium){
					putMap(map, ALYStr.ALY_KEY_DYNAMIC_pid, ALYStr.ALY_KEY_DYNAMIC_Organic_up);
				}
				putMap(map, ALYStr.ALY_KEY_DYNAMIC_af_status, ALYStr.ALY_KEY_DYNAMIC_Organic_up);
			}else{
				if(is_organic_source && is_organic_medium){
					putMap(map, ALYStr.ALY_KEY_DYNAMIC_pid, ALYStr.ALY_KEY_DYNAMIC_Organic);
				}

				// af_status here depends only on both utm checks: for example, an organic source
				// with a non-organic medium gives Non_organic.
				putMap(map, ALYStr.ALY_KEY_DYNAMIC_af_status, (is_organic_source && is_organic_medium) ? ALYStr.ALY_KEY_DYNAMIC_Organic : ALYStr.ALY_KEY_DYNAMIC_Non_organic);
			}

		}

		String pid_c="";
		// Joins the decoded pid, c and clickid with commas, using "" for a missing c or clickid:
		// pid "abc", no c and clickid "x1" give "abc,,x1", stored URL-encoded as "abc%2C%2Cx1".
		pid_c = checkAndUrlDecode(map.get(ALYStr.ALY_KEY_DYNAMIC_pid)) + "," ;

        pid_c += TextUtils.isEmpty(map.get(ALYStr.ALY_KEY_DYNAMIC_c)) ? "":checkAndUrlDecode(map.get(ALYStr.ALY_KEY_DYNAMIC_c));
        pid_c +="," ;
        pid_c += TextUtils.isEmpty(map.get(ALYStr.ALY_KEY_DYNAMIC_clickid)) ? "" : checkAndUrlDecode(map.get(ALYStr.ALY_KEY_DYNAMIC_clickid));

		ALYSharePrefer.setFileData(ALYStr.SQL_PID_C,checkAndUrlEncode(pid_c));

    	return  map;
	}

	/**
	 * Returns "" for null or empty input; otherwise it uses the single-argument URLEncoder.encode,
	 * which encodes with the platform default charset.
	 */
	private String checkAndUrlEncode(String text){
    	String encoded = "";
        if(!TextUtils.isEmpty(text)){
        	encoded = URLEncoder.encode(text);
        }
        return encoded;
	}

	/**
	 * Returns "" for null or empty input, so the pid_c build above never concatenates a null.
	 */
	private String checkAndUrlDecode(String text){
    	String decoded = "";
        if(!TextUtils.isEmpty(text)){
        	try {
        		decoded = URLDecoder.decode(text);
        	} catch (IllegalArgumentException e) {
        		// A stray '%' that is no escape: the text is kept as it is.
        		decoded = text;
        	}
        }
        return decoded;
	}

	@Override
	public String getUserAgent() {
		return ALYStr.ALY_KEY_DYNAMIC_haloappsflyer ;
	}



	@Override
	public boolean canTryAgain() {
		int trycount = getTryTimes();
		// A retry is allowed while fewer than six tries are counted and the network is connected:
		// with getTryTimes() at 5 this returns true, at 6 it returns false.
		return trycount < 6 && ALYController.getInstance().isNetworkConneted();
	}

    /**
     * Returns "1" only when the installer package reported for this app equals
     * com.android.vending, and "0" otherwise, including when the lookup throws or reports no
     * installer.
     */
    private String getApkInstaller(Context context) {
    	 String fromPlayStore = "0";
    	try {
    		String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    		if(installerPackageName != null && installerPackageName.equals("com.android.vending")) {
    			fromPlayStore = "1";
    		}
    	}
    	catch(Exception e) {}

    	return fromPlayStore;
	}

	@Override
	public boolean canRequestIfParamNull() {
		return false;
	}

	@Override
	public String getUrl() {
		return "https://stat.analytics.example/install";
	}

	@Override
	public boolean isNormalIfHttpStatusSCOK() {
		return true;
	}

}
