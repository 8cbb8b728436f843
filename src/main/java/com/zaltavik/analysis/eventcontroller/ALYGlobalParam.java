/*
 * Shared runtime state of the controller: ids, privacy flag, send rules and check-in time, filled
 * during init and exposed through ALYController.getGlobalPraram.
 */
package com.zaltavik.analysis.eventcontroller;

import java.util.Map;

/*控制器相关的全局参数*/
public class ALYGlobalParam {

	public String productId;
	public String channelId;
	
	public String userId;
	public boolean disableAccessPrivacyInfo; //是否禁止采集隐私数据
	public Map<String, String> extraMap;
	/**
	 * Holds the config version and the per-key rule map that ALYController.setConfig builds.
	 */
	public Map<String, Object> sendRule;

	public long lastCheckInTime;

	public int appVersionCode;

	public String customerId;
}
