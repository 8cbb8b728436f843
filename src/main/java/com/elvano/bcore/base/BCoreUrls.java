/*
 * Chooses a list of server host names from configuration and builds request URLs from them. Each
 * host-list getter first calls init, which on first use reads "sp_url_type" and "game_type", picks
 * and base64-decodes a host list, and sets the foreign flag and the shared BCoreHttp timeout. The
 * spliced getters return one URL per host, in list order, as the HTTPS scheme plus host plus an
 * API path. Separately, setLastUrl records the scheme and host part of an order URL, so the
 * single-URL getters can target that same server.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;

import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.Random;

public class BCoreUrls {

	private boolean isForeign = false;

	/**
	 * Config values for "sp_url_type"; any value other than "0", "2" or "3" takes the same branch
	 * as "1", which is also the default.
	 */
	private static final String URL_TYPE_DEBUG = "0";
	private static final String URL_TYPE_CHINA = "1";
	private static final String URL_TYPE_FOREIGN = "2";
	private static final String URL_TYPE_FOREIGN_TW = "3";
	private static final String GAME_TYPE_ONLINE = "1";
	private static final int URL_TIMEOUT_DEFAULT = 5000;
	private static final int URL_TIMEOUT_FOREIGN = 10000;

	/**
	 * Decoded host list; null until init runs, and its length fixes how many URLs each spliced
	 * getter returns.
	 */
	private String[] mURLS;

	private String mURL;

	/**
	 * Both rows hold the same two entries in swapped order, so choosing a row decides which host
	 * is tried first.
	 */
	private static final String[][] URLS_CHINA = {
			{"c3VwZXJzZGsuc3VwZXJzZGsuY24=", "c3VwZXJzZGstZHUuc3VwZXJzZGsuY24="},
			{"c3VwZXJzZGstZHUuc3VwZXJzZGsuY24=", "c3VwZXJzZGsuc3VwZXJzZGsuY24="},
	};

	private static final String[][] URLS_FOREIGN = {
			{"c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t", "c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t"},
			{"c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t", "c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t"},
	};

	private static final String[][] URLS_DEBUG = {
			{"cWFzdXBlcnNkay5zdXBlcnNkay5jbg==", "cWFzdXBlcnNkay0yLnN1cGVyc2RrLmNu"},
			{"cWFzdXBlcnNkay0yLnN1cGVyc2RrLmNu", "cWFzdXBlcnNkay5zdXBlcnNkay5jbg=="},

	};
	/**
	 * Single-host lists, used when "game_type" is not the online value.
	 */
	private static final String[] URLS_CHINA_SINGLE = {"c3VwZXJzZGsuc3VwZXJzZGsuY24="};
	private static final String[] URLS_DEBUG_SINGLE = {"cWFzdXBlcnNkay5zdXBlcnNkay5jbg=="};


	public final String STRING_HTTP = "http://";

	public final String STRING_HTTPS = "https://";
	/**
	 * 登录验证固定地址
	 */
	public final String CLIENT_VERIFY = "/Api/ClientVerify";//登录
	public final String GET_ORDER_ID = "/Api/GetOrderId";//支付
	public final String OTHER = "/Api/Other";
	public final String ORDER = "/Api/Order";
	public final String NOTIFY = "/Api/Notify/";


	private BCoreUrls() {

	}

	private static class InstanceImpl {
		private static final BCoreUrls mInstance = new BCoreUrls();
	}

	public static synchronized BCoreUrls getInstance() {
		return InstanceImpl.mInstance;

	}

	private void init() {
		// The body runs only while no hosts are set, so configuration is read once and later
		// config changes are not picked up.
		if (mURLS == null || mURLS.length <= 0) {
			BCoreLog.i( "init");
			String urltype = ConfigHandler.getInstance().getConfigInfo("sp_url_type", URL_TYPE_CHINA);
			String gametype = ConfigHandler.getInstance().getConfigInfo("game_type", GAME_TYPE_ONLINE);

			if (URL_TYPE_FOREIGN.equals(urltype)) {
				mURLS = decodeUrls(URLS_FOREIGN[0]);
				// The timeout is written to a static field in BCoreHttp, so it applies to every
				// request made there, not just these URLs.
				BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
				isForeign = true;
			} else if (URL_TYPE_FOREIGN_TW.equals(urltype)) {
				mURLS = decodeUrls(URLS_FOREIGN[1]);
				BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
				isForeign = true;
			} else if (URL_TYPE_DEBUG.equals(urltype)) {
				if (GAME_TYPE_ONLINE.equals(gametype)) {
					// nextInt(2) yields 0 or 1; for example 1 selects the second row, putting its
					// first host at the front of the list.
					int random = new Random().nextInt(2);
					mURLS = decodeUrls(URLS_DEBUG[random]);
				} else {
					mURLS = decodeUrls(URLS_DEBUG_SINGLE);
				}
				BCoreHttp.mTimeout = URL_TIMEOUT_DEFAULT;
				isForeign = false;
			} else {
				if (GAME_TYPE_ONLINE.equals(gametype)) {
					int random = new Random().nextInt(2);
					mURLS = decodeUrls(URLS_CHINA[random]);
				} else {
					mURLS = decodeUrls(URLS_CHINA_SINGLE);
				}
				isForeign = false;
				BCoreHttp.mTimeout = URL_TIMEOUT_DEFAULT;
			}

			BCoreLog.i( "isForeign: " + isForeign);
			BCoreLog.v( "urls: " + mURLS);
		}
	}

	public boolean isForeign() {
		init();
		return isForeign;
	}

	public String[] getUrls() {
		init();
		return mURLS;
	}

	public String[] getLoginVerifyUrls() {
		init();

		return spliceUrls(mURLS, STRING_HTTPS, CLIENT_VERIFY);
	}

	public String[] getOrderIDUrls() {
		init();

		return spliceUrls(mURLS, STRING_HTTPS, GET_ORDER_ID);
	}

	public String[] getOtherUrls() {
		init();

		return spliceUrls(mURLS, STRING_HTTPS, OTHER);
	}

	public String[] getOrderUrls() {
		init();

		return spliceUrls(mURLS, STRING_HTTPS, ORDER);
	}

	public String[] getHttpUrls() {
		init();
		return spliceUrls(mURLS, STRING_HTTPS, null);
	}

	public String[] getHttpsUrls() {
		init();
		return spliceUrls(mURLS, STRING_HTTPS, null);
	}

	/**
	 * Null until setLastUrl has seen a URL containing the order path.
	 */
	public String getlastUrl() {
		return mURL;
	}

	/**
	 * 从下单地址中截取并保存域名部分
	 *
	 * @param url
	 */
	public void setLastUrl(String url) {
		if (url != null && url.contains(GET_ORDER_ID)) {
			int indexOf = url.indexOf(GET_ORDER_ID);
			if (indexOf > -1) {
				mURL = url.substring(0, indexOf);
			}
		}
	}

	public String getOtherUrl() {
		// Returns null until an order URL has been recorded; NOTIFY ends with a slash so callers
		// can append to it.
		return TextUtils.isEmpty(mURL) ? null : mURL + OTHER;
	}

	public String getOrderUrl() {
		return TextUtils.isEmpty(mURL) ? null : mURL + ORDER;
	}

	public String getNotifyUrl() {
		return TextUtils.isEmpty(mURL) ? null : mURL + NOTIFY;
	}


	/**
	 * A null header or tail counts as empty; urls must not be null, since its length is read
	 * directly.
	 */
	private String[] spliceUrls(String[] urls, String header, String tail) {
		if (header == null) {
			header = "";
		}
		if (tail == null) {
			tail = "";
		}
		int len = urls.length;
		String[] spliced = new String[len];
		for (int i = 0; i < len; i++) {
			spliced[i] = header + urls[i] + tail;
		}
		return spliced;
	}

	/**
	 * A null array yields null; otherwise each entry is decoded by EncryptUtils into the same
	 * position.
	 */
	private String[] decodeUrls(String[] base64) {
		if (base64 == null) {
			return null;
		}

		int len = base64.length;
		String[] urls = new String[len];
		for (int i = 0; i < len; i++) {
			urls[i] = EncryptUtils.deBase64fromString(base64[i]);
		}

		return urls;
	}

}
