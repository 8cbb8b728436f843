/*
 * Builds analytics events for the game lifecycle, roles, missions, payments, resources and custom
 * data, and hands each one to StatsExternal.report. Each event is a map holding event_id, a fixed
 * event_label and an extra string. The role, mission, payment and resource methods read caller
 * values through getValueFromMap, then fill a tab-and-pipe template whose first slot is the game
 * id from getGameId. Device data comes from StatsExternal.getDeviceInfo, is renamed and cached
 * once in mDeviceMap, and is rendered either as JSON, which is the base of each extend object, or
 * as a pipe-joined row. parseConfig sets heartSpace from server config, and nothing in this class
 * reads that value.
 */
package com.elvano.bcore.module.ba;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsExternal;
import com.elvano.bcore.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Kept as one shared instance so the cached game id, device id and device map are shared by every
 * event.
 */
public class BaHandler {

	/**
	 * The JVM creates the instance the first time InstanceImpl is loaded, which gives lazy,
	 * thread-safe construction without locking.
	 */
	public static final BaHandler getInstance() {
		return InstanceImpl.mInstance;
	}

	private static class InstanceImpl {
		private static final BaHandler mInstance = new BaHandler();
	}

	private BaHandler() {

	}

	/**
	 * Empty means not yet loaded. getGameId and getDeviceId query their sources again on each call
	 * until a non-empty value comes back, and after that the value is never refreshed.
	 */
	private String mGameId = "";
	private String mDeviceId = "";
	private String mChannelId = "";
	/**
	 * Stays null until the first getDeviceInfo call builds it, and is then reused for the object's
	 * lifetime. Every device field, log_time included, therefore reflects the moment it was built.
	 */
	private Map<String, String> mDeviceMap = null;

	/**
	 * Selects how getDeviceInfo renders mDeviceMap: JsonString gives a JSON object of all entries,
	 * and MontageString gives a '|'-joined row in a fixed order.
	 */
	private enum DeviceInfo {
		JsonString, MontageString
	}

	/**
	 * Heartbeat interval in milliseconds. It is 10 seconds until parseConfig replaces it.
	 */
	public int heartSpace = 1000 * 10;

	/**
	 * 打开游戏
	 * 
	 * @param map
	 */
	public void openDevice(Map<String, Object> map) {
		// The map argument is not read. The whole payload is the event name plus the device row
		// from getBASatsMap, and the other three lifecycle methods work the same way with their
		// own event names.
		Map<String, Object> sendMap = getBASatsMap("OpenDevice");
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 退出游戏
	 * 
	 * @param map
	 */
	public void exitGame(Map<String, Object> map) {
		Map<String, Object> sendMap = getBASatsMap("CloseDevice");
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 后台切换
	 * 
	 * @param map
	 */
	public void switchBackground(Map<String, Object> map) {
		Map<String, Object> sendMap = getBASatsMap("SwitchBackground");
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 前台切换
	 * 
	 * @param map
	 */
	public void switchForeground(Map<String, Object> map) {
		Map<String, Object> sendMap = getBASatsMap("SwitchForeground");
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 进入游戏
	 * 
	 * @param map
	 */
	public void enterGame(Map<String, Object> map) {
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "RoleLogin");
		sendMap.put("event_label", "YZAnalysisBA");
		// Holds the cached device entries overlaid with the caller's optional extend map, and goes
		// into the last template slot.
		String extendJson = insertExtend(map).toString();

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String channelUserId = getValueFromMap(map.get("opgame_id"), ""); // 第三方用户id
		String serverId = getValueFromMap(map.get("server_id"), "");
		String roleId = getValueFromMap(map.get("role_id"), "");
		String roleSex = getValueFromMap(map.get("role_type"), "");
		String roleName = getValueFromMap(map.get("role_name"), "");
		String roleJob = getValueFromMap(map.get("role_career"), "");
		String roleLevel = getValueFromMap(map.get("role_level"), "");
		// A missing or non-String role_level falls back to the level key, and if both are absent
		// the slot stays empty. The same fallback recurs in the mission, payment, resource and
		// custom methods.
		if (TextUtils.isEmpty(roleLevel)) {
			roleLevel = getValueFromMap(map.get("level"), "");
		}
		String vipLevel = getValueFromMap(map.get("role_vip"), "");
		String guildId = getValueFromMap(map.get("role_unionid"), "");
		String registerTime = getValueFromMap(map.get("role_regtime"), "");
		String moneyObtained = getValueFromMap(map.get("role_paid"), "");
		String roleExp = getValueFromMap(map.get("role_exp"), "");
		String stamina = getValueFromMap(map.get("role_energy"), "");
		String diamond = getValueFromMap(map.get("diamond"), "");
		String blackDiamond = getValueFromMap(map.get("blackdiamond"), "");
		String money = getValueFromMap(map.get("money"), "");

		String opId = getValueFromMap(map.get("op_id"), "");
		// A tab follows the log name and fields are then split by '|', so empty slots between
		// pipes stay as blank columns. Values are inserted unescaped, so callers must keep '|' and
		// tab out of them, or every later column shifts.
		String extraTmp = "log_%s_RoleLogin\tRoleLogin|||%s|%s|%s|%s|client_ip|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|0|app|%s";
		// Arguments fill the %s slots strictly in order, so a new column must go at the same
		// position in both the template and this list. The literal "" argument holds its own blank
		// slot, and a missing argument makes String.format throw MissingFormatArgumentException.
		String extra = String.format(extraTmp, getGameId(), opId, channelUserId, serverId,
				getCurrentTime(), getDeviceId(), userId, roleId, roleSex, roleName,
				roleJob, roleLevel, vipLevel, guildId, registerTime, moneyObtained, roleExp,
				stamina, diamond, blackDiamond, money, "", extendJson);
		sendMap.put("extra", extra);
		BCoreLog.d("RoleLogin extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 登出游戏
	 * 
	 * @param map
	 */
	public void logout(Map<String, Object> map) {
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "RoleLogout");
		sendMap.put("event_label", "YZAnalysisBA");
		String extendJson = insertExtend(map).toString();

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String onlineTimeSec = getValueFromMap(map.get("online_time"), "");

		String opId = getValueFromMap(map.get("op_id"), "");
		// Only seven slots are filled here, and the run of empty columns after the user id keeps
		// the extend JSON last.
		String extraTmp = "log_%s_RoleLogout\tRoleLogout|||%s|||%s||%s||%s|%s|||||||||||||||||%s";
		String extra = String.format(extraTmp, getGameId(), opId, getCurrentTime(),
				onlineTimeSec,
				getDeviceId(), userId, extendJson);
		sendMap.put("extra", extra);
		BCoreLog.d("RoleLgout extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 副本开始
	 * 
	 * @param map
	 */
	public void missionBegin(Map<String, Object> map) {
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "MissionStart");
		sendMap.put("event_label", "YZAnalysisBA");
		String extendJson = insertExtend(map).toString();

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String serverId = getValueFromMap(map.get("server_id"), "");
		String roleId = getValueFromMap(map.get("role_id"), "");
		String roleLevel = getValueFromMap(map.get("role_level"), "");
		if (TextUtils.isEmpty(roleLevel)) {
			roleLevel = getValueFromMap(map.get("level"), "");
		}
		String missionId = getValueFromMap(map.get("mission_id"), "");

		String opId = getValueFromMap(map.get("op_id"), "");
		// The literal 1 sits in the column that missionEnd fills from b_value, so a start row and
		// an end row for the same mission differ in that column.
		String extraTmp = "log_%s_BhBehavior\tBhBehavior|||%s||%s|%s|%s|%s||||%s|||||%s|||1|||%s";
		String extra = String.format(extraTmp, getGameId(), opId, serverId,
				getCurrentTime(), userId, roleId, roleLevel, missionId, extendJson);
		sendMap.put("extra", extra);
		BCoreLog.d("MissionBegin extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 副本结束
	 * 
	 * @param map
	 */
	public void missionEnd(Map<String, Object> map) {
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "MissionEnd");
		sendMap.put("event_label", "YZAnalysisBA");

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String serverId = getValueFromMap(map.get("server_id"), "");
		String roleId = getValueFromMap(map.get("role_id"), "");
		String roleLevel = getValueFromMap(map.get("role_level"), "");
		if (TextUtils.isEmpty(roleLevel)) {
			roleLevel = getValueFromMap(map.get("level"), "");
		}
		String missionId = getValueFromMap(map.get("mission_id"), "");
		// cause and duration are read like the other fields, but they go only into the extend
		// JSON, not into columns of their own.
		String missionStatus = getValueFromMap(map.get("b_value"), "");
		String endType = getValueFromMap(map.get("cause"), "");
		String runTime = getValueFromMap(map.get("duration"), "");

		String opId = getValueFromMap(map.get("op_id"), "");
		// The extra keys are put after insertExtend, so cause and duration override any same-named
		// key from the device map or the caller's extend map. An absent cause is stored as an
		// empty string rather than being dropped.
		JSONObject extendMap = insertExtend(map);
		extendMap.put("cause", endType);
		extendMap.put("duration", runTime);
		String extendJson = extendMap.toString();

		String extraTmp = "log_%s_BhBehavior\tBhBehavior|||%s||%s|%s|%s|%s||||%s|||||%s|||%s|||%s";
		String extra = String.format(extraTmp, getGameId(), opId, serverId,
				getCurrentTime(), userId, roleId, roleLevel, missionId, missionStatus,
				extendJson);
		sendMap.put("extra", extra);
		BCoreLog.d("MissionEnd extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 支付
	 * 
	 * @param map
	 */
	public void pay(Map<String, Object> map) {
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "PayRecharge");
		sendMap.put("event_label", "YZAnalysisBA");

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String serverId = getValueFromMap(map.get("server_id"), "");
		String roleId = getValueFromMap(map.get("role_id"), "");
		String roleLevel = getValueFromMap(map.get("role_level"), "");
		if (TextUtils.isEmpty(roleLevel)) {
			roleLevel = getValueFromMap(map.get("level"), "");
		}
		String orderId = getValueFromMap(map.get("order_id"), "");
		String itemId = getValueFromMap(map.get("source"), "");
		String shoppingCurrency = getValueFromMap(map.get("money"), "");
		String currencyType = getValueFromMap(map.get("currency"), "");
		String currencyAmount = getValueFromMap(map.get("pay_money"), "");
		String paymentType = getValueFromMap(map.get("pay_type"), "");

		String channelUserId = getValueFromMap(map.get("opgame_id"), ""); // 第三方用户id
		String roleSex = getValueFromMap(map.get("role_type"), "");
		String roleName = getValueFromMap(map.get("role_name"), "");
		String roleJob = getValueFromMap(map.get("role_career"), "");
		String vipLevel = getValueFromMap(map.get("role_vip"), "");
		String registerTime = getValueFromMap(map.get("role_regtime"), "");
		String moneyObtained = getValueFromMap(map.get("role_paid"), "");
		String diamond = getValueFromMap(map.get("diamond"), "");
		String blackDiamond = getValueFromMap(map.get("blackdiamond"), "");
		String paySub = getValueFromMap(map.get("pay_discount"), "");
		String productId = getValueFromMap(map.get("pay_itemid"), "");
		String productCount = getValueFromMap(map.get("pay_diamond"), "");
		String opId = getValueFromMap(map.get("op_id"), "");
		String extendJson = insertExtend(map).toString();

		// After the role fields, the slots run: payment type, order id, discount, item source,
		// product id, paid amount, currency, product count, diamond, black diamond, money. That
		// differs from the order the values are read above, so edits must follow this argument
		// list.
		String extraTmp = "log_%s_PayRecharge\tPayRecharge|||%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|0|app|%s";
		String extra = String.format(extraTmp, getGameId(), opId, channelUserId, serverId,
				getCurrentTime(), userId,
				roleId, roleSex, roleName, roleJob, roleLevel, vipLevel, registerTime,
				moneyObtained,
				paymentType, orderId, paySub, itemId, productId, currencyAmount,
				currencyType, productCount, diamond, blackDiamond, shoppingCurrency, extendJson);
		sendMap.put("extra", extra);
		BCoreLog.d("PayRecharge extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 消费
	 * 
	 * @param map
	 */
	public void payConsume(Map<String, Object> map) {
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "PayConsume");
		sendMap.put("event_label", "YZAnalysisBA");

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String serverId = getValueFromMap(map.get("server_id"), "");
		String roleId = getValueFromMap(map.get("role_id"), "");
		String roleLevel = getValueFromMap(map.get("role_level"), "");
		if (TextUtils.isEmpty(roleLevel)) {
			roleLevel = getValueFromMap(map.get("level"), "");
		}
		String consumeType = getValueFromMap(map.get("item"), "");
		String itemPrice = getValueFromMap(map.get("price"), "");
		String itemCount = getValueFromMap(map.get("number"), "");
		String opId = getValueFromMap(map.get("op_id"), "");
		// price and number get no columns. They travel only inside the extend JSON and are written
		// after the caller's extend entries, so they win on a key clash.
		JSONObject extendMap = insertExtend(map);
		extendMap.put("price", itemPrice);
		extendMap.put("number", itemCount);
		String extendJson = extendMap.toString();

		// item fills the single consume-type column, and every other column after role level is
		// left blank.
		String extraTmp = "log_%s_PayConsume\tPayConsume|||%s||%s|%s|%s|%s||||%s|||||||||%s||||||||%s";
		String extra = String.format(extraTmp, getGameId(), opId, serverId,
				getCurrentTime(),
				userId,
				roleId, roleLevel, consumeType, extendJson);
		sendMap.put("extra", extra);
		BCoreLog.d("PayConsume extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 奖励
	 * 
	 * @param map
	 */
	public void rewards(Map<String, Object> map) {
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "RsProduce");
		sendMap.put("event_label", "YZAnalysisBA");

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String serverId = getValueFromMap(map.get("server_id"), "");
		String roleId = getValueFromMap(map.get("role_id"), "");
		String roleLevel = getValueFromMap(map.get("role_level"), "");
		if (TextUtils.isEmpty(roleLevel)) {
			roleLevel = getValueFromMap(map.get("level"), "");
		}
		String rewardType = getValueFromMap(map.get("item"), "");
		String rewardItemCount = getValueFromMap(map.get("number"), "");
		String rewardBehavior = getValueFromMap(map.get("rs_behavior"), "");
		String rewardPrice = getValueFromMap(map.get("price"), "");
		String opId = getValueFromMap(map.get("op_id"), "");
		// trigger has a column here, but goodsConsume does not read it and leaves that position
		// blank.
		String trigger = getValueFromMap(map.get("trigger"), "");
		JSONObject extendMap = insertExtend(map);
		extendMap.put("price", rewardPrice);
		String extendJson = extendMap.toString();

		// After role level the columns are item, rs_behavior, trigger, a blank, number, then
		// extend. price is carried only in extend.
		String extraTmp = "log_%s_RsProduce\tRsProduce|||%s||%s|%s|%s|%s||||%s|||||%s|%s|%s||%s||||%s";
		String extra = String.format(extraTmp, getGameId(), opId, serverId,
				getCurrentTime(),
				userId,
				roleId, roleLevel, rewardType, rewardBehavior, trigger, rewardItemCount,
				extendJson);
		sendMap.put("extra", extra);
		BCoreLog.d("rewards extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 道具消耗
	 * 
	 * @param map
	 */
	public void goodsConsume(Map<String, Object> map) {

		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "RsConsume");
		sendMap.put("event_label", "YZAnalysisBA");

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String serverId = getValueFromMap(map.get("server_id"), "");
		String roleId = getValueFromMap(map.get("role_id"), "");
		String roleLevel = getValueFromMap(map.get("role_level"), "");
		if (TextUtils.isEmpty(roleLevel)) {
			roleLevel = getValueFromMap(map.get("level"), "");
		}
		String rewardType = getValueFromMap(map.get("item"), "");
		String rewardItemCount = getValueFromMap(map.get("number"), "");
		String rewardBehavior = getValueFromMap(map.get("rs_behavior"), "");
		String rewardPrice = getValueFromMap(map.get("price"), "");
		String opId = getValueFromMap(map.get("op_id"), "");
		JSONObject extendMap = insertExtend(map);
		extendMap.put("price", rewardPrice);
		String extendJson = extendMap.toString();

		// Same layout as rewards except that the trigger column is blank. The order is item,
		// rs_behavior, two blanks, then number.
		String extraTmp = "log_%s_RsConsume\tRsConsume|||%s||%s|%s|%s|%s||||%s|||||%s|%s|||%s||||%s";
		String extra = String.format(extraTmp, getGameId(), opId, serverId,
				getCurrentTime(),
				userId,
				roleId, roleLevel, rewardType, rewardBehavior, rewardItemCount, extendJson);
		sendMap.put("extra", extra);
		BCoreLog.d("goodsConsume extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 升级
	 * 
	 * @param map
	 */
	public void levelUp(Map<String, Object> map) {
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "RoleLvup");
		sendMap.put("event_label", "YZAnalysisBA");

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String serverId = getValueFromMap(map.get("server_id"), "");
		String roleId = getValueFromMap(map.get("role_id"), "");
		// Start and end levels are read separately, and the template takes the end level before
		// the start level.
		String levelBeforeUpgrade = getValueFromMap(map.get("start_level"), "");
		String levelAfterUpgrade = getValueFromMap(map.get("end_level"), "");
		String opId = getValueFromMap(map.get("op_id"), "");
		String extendJson = insertExtend(map).toString();

		String extraTmp = "log_%s_RoleLvup\tRoleLvup|||%s||%s|%s||%s|%s|%s||||%s|%s||||||||||||%s";
		String extra = String.format(extraTmp, getGameId(), opId, serverId,
				getCurrentTime(),
				getDeviceId(),
				userId, roleId, levelAfterUpgrade, levelBeforeUpgrade, extendJson);
		sendMap.put("extra", extra);
		BCoreLog.d("LevelUp extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 自定义
	 * 
	 * @param map
	 */
	public void custom(Map<String, Object> map) {
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "Customize");
		sendMap.put("event_label", "YZAnalysisBA");

		String userId = getValueFromMap(map.get("osdk_user_id"), "");
		String serverId = getValueFromMap(map.get("server_id"), "");
		String roleId = getValueFromMap(map.get("role_id"), "");
		String roleLevel = getValueFromMap(map.get("role_level"), "");
		if (TextUtils.isEmpty(roleLevel)) {
			roleLevel = getValueFromMap(map.get("level"), "");
		}
		// The caller's own event_id key becomes a data column. The outgoing event_id stays the
		// fixed Customize, because sendMap and map are different maps.
		String eventParam = getValueFromMap(map.get("event_id"), "");
		String opId = getValueFromMap(map.get("op_id"), "");

		// Starts as an empty object, so a missing or unparsable event_map still yields a JSON
		// column.
		JSONObject eventData = new JSONObject();
		Object eventMap = map.get("event_map");
		if (eventMap != null) {
			BCoreLog.w("event_map isn't null:" + eventMap);
			try {
				// event_map is turned into text and parsed again, so a JSON string and an object
				// whose toString is JSON are both accepted. Any exception leaves eventData empty
				// and only logs a warning.
				eventData = JsonUtils.parseObject(eventMap.toString());
			} catch (Exception e) {
				BCoreLog.w("event_map can't cast to JSONObject" + eventMap);
			}
		} else {
			BCoreLog.w("event_map is null:" + eventMap);
		}

		// Unlike the other role events, this layout puts the device row right after the log name
		// and carries no extend object. The caller's extend map is not read here.
		String extraTmp = "log_%s_Customize\tCustomize|%s|%s|%s|%s|%s|%s|%s|%s";
		// Passing true with op_id as logTime puts op_id in the first device column and drops the
		// trailing cached log_time.
		String extra = String.format(extraTmp, getGameId(),
				getDeviceInfo(DeviceInfo.MontageString, true, opId),
				userId, serverId,
				roleId, roleLevel, getCurrentTime(), eventParam, eventData.toString());
		sendMap.put("extra", extra);
		BCoreLog.d("Custom extra:" + extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 上报心跳
	 */
	public void heartBeat(Map<String, Object> map) {
		// The map argument is unused and nothing is logged. The payload is only the device row
		// with its cached log_time appended.
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "HeartBeat");
		sendMap.put("event_label", "YZAnalysisBA");
		String extraTmp = "log_%s_HeartBeat\tHeartBeat|%s";
		String extra = String.format(extraTmp, getGameId(),
				getDeviceInfo(DeviceInfo.MontageString, false, ""));
		sendMap.put("extra", extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * 自定义
	 * 
	 * @param map
	 */
	public void customExtra(Map<String, Object> map) {
		// All three values come from the caller, including game_id, so the configured id from
		// getGameId is not used for this event.
		String action = getValueFromMap(map.get("action"), "");
		String gameId = getValueFromMap(map.get("game_id"), "");
		String msg = getValueFromMap(map.get("msg"), "");
		Map<String, Object> sendMap = new HashMap<String, Object>();
		sendMap.put("event_id", "CustomizeExtra");
		sendMap.put("event_label", "YZAnalysisBA");

		// Uses the eco_ prefix instead of log_, with msg placed verbatim after the tab and no
		// device data. Example: game_id 7, action login and msg ok give eco_7_login, a tab, then
		// ok.
		String extra = String.format("eco_%s_%s\t%s", gameId, action, msg);
		sendMap.put("extra", extra);
		StatsExternal.getInstance().report(sendMap);
	}

	/**
	 * Builds the payload for the four lifecycle methods. The event name appears twice, once in the
	 * log name and once as the first column, followed by the device row.
	 */
	private Map<String, Object> getBASatsMap(String event) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("event_id", event);
		map.put("event_label", "YZAnalysisBA");
		// Example: event OpenDevice with game id g1 gives log_g1_OpenDevice, a tab, then
		// OpenDevice. Because the device row starts with an empty logTime, two pipes follow
		// OpenDevice before the client version.
		String tmp = "log_%s_%s\t%s|%s";
		String extra = String.format(tmp, getGameId(), event, event,
				getDeviceInfo(DeviceInfo.MontageString, false, ""));
		map.put("extra", extra);
		BCoreLog.d("LifeCoyle extra:" + extra);
		return map;
	}

	/**
	 * 获取设备信息
	 * 
	 * @param content json 就是json字符串 montage 使用|拼接
	 */
	private String getDeviceInfo(DeviceInfo content, boolean hasPreFix, String logTime) {
		// Built on first use and never rebuilt, so later changes such as network type or battery
		// level do not reach the rows.
		if (mDeviceMap == null) {
			mDeviceMap = getDeviceMap();
		}
		// The JSON form copies every cached entry, including log_type and log_time, so each extend
		// object carries both.
		if (content == DeviceInfo.JsonString) {
			JSONObject json = new JSONObject();
			for (String key : mDeviceMap.keySet()) {
				json.put(key, mDeviceMap.get(key));
			}
			return json.toString();
		} else {
			// The fixed column order is logTime, then fourteen renamed device fields. If a stored
			// value is null, string concatenation writes it as the text null.
			String deviceInfo = logTime
					+ "|" + mDeviceMap.get("client_version")
					+ "|" + mDeviceMap.get("resolution")
					+ "|" + mDeviceMap.get("device_id")
					+ "|" + mDeviceMap.get("net_operator")
					+ "|" + mDeviceMap.get("net_type")
					+ "|" + mDeviceMap.get("os_version")
					+ "|" + mDeviceMap.get("language")
					+ "|" + mDeviceMap.get("model")
					+ "|" + mDeviceMap.get("factory")
					+ "|" + mDeviceMap.get("is_notify")
					+ "|" + mDeviceMap.get("total_disk_size")
					+ "|" + mDeviceMap.get("available_disk_size")
					+ "|" + mDeviceMap.get("battery_remain")
					+ "|" + mDeviceMap.get("is_vpn");
			// Callers that supply their own logTime pass true to skip the cached log_time. The
			// lifecycle and heartbeat rows pass an empty logTime with false, so their time sits at
			// the end instead.
			if (!hasPreFix) {
				deviceInfo = deviceInfo + "|" + mDeviceMap.get("log_time");
			}
			return deviceInfo;
		}
	}

	/**
	 * 获取设备信息
	 */
	private Map<String, String> getDeviceMap() {
		// Calls StatsExternal.getDeviceInfo with null and parses the text it returns. Keys are
		// renamed along the way: version becomes client_version, os becomes os_version and
		// new_device_id becomes device_id.
		JSONObject info = JSONObject.parseObject(StatsExternal.getInstance()
				.getDeviceInfo(null));
		Map<String, String> map = new HashMap<String, String>();
		map.put("client_version", info.getString("version"));
		map.put("resolution", info.getString("resolution"));
		map.put("device_id", info.getString("new_device_id"));
		map.put("net_operator", info.getString("net_operator"));
		map.put("net_type", info.getString("net_type"));
		map.put("os_version", info.getString("os"));
		map.put("language", info.getString("language"));
		map.put("model", info.getString("model"));
		map.put("factory", info.getString("factory"));
		map.put("is_notify", info.getString("is_notify"));
		map.put("total_disk_size", info.getString("total_disk_size"));
		map.put("available_disk_size", info.getString("available_disk_size"));
		map.put("battery_remain", info.getString("battery_remain"));
		map.put("is_vpn", info.getString("is_vpn"));
		// log_type is constant and appears only in the JSON form, because the pipe row never reads
		// it.
		map.put("log_type", "log");
		// Captured once here, and because the map is cached, this is the time of first use rather
		// than the time of each event.
		map.put("log_time", getCurrentTime());
		return map;
	}

	/**
	 * Reads yz_game_id from ConfigHandler with an empty default. While that value is empty the
	 * lookup repeats on every call, and the rows carry an empty id, for example log__OpenDevice.
	 */
	private String getGameId() {
		if (TextUtils.isEmpty(mGameId)) {
			mGameId = ConfigHandler.getInstance().getConfigInfo(
					"yz_game_id", "");
		}
		return mGameId;
	}

	/**
	 * Parses the device info separately from mDeviceMap and caches only new_device_id. That id is
	 * used by the RoleLogin, RoleLogout and RoleLvup rows.
	 */
	private String getDeviceId() {
		if (TextUtils.isEmpty(mDeviceId)) {
			JSONObject info = JSONObject.parseObject(StatsExternal.getInstance()
					.getDeviceInfo(null));
			// An empty id leaves the cache empty, so the next call asks again.
			mDeviceId = TextUtils.isEmpty(info.getString("new_device_id")) ? ""
					: info.getString("new_device_id");
		}
		return mDeviceId;
	}

	/**
	 * Creates a new SimpleDateFormat on each call, because that class is not thread-safe. The
	 * result uses the default time zone and is year-first, zero-padded, 24-hour time.
	 */
	private String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		return sdf.format(new Date());
	}

	/**
	 * 配置解析
	 * 
	 * @param data
	 */
	public void parseConfig(String data) {
		try {

			// Expects an object holding an sdk_list array, and only the extr of its first element
			// is used. A missing key, wrong type or non-numeric space throws into the catch, which
			// leaves heartSpace unchanged.
			JSONObject json = JSONObject.parseObject(data);
			JSONArray array = json.getJSONArray("sdk_list");
			if (array.size() > 0) {
				JSONObject sdk = array.getJSONObject(0);
				// extr is turned into text and parsed again, so it may arrive either as a nested
				// object or as a JSON string.
				JSONObject extr = JSONObject.parseObject(sdk.get("extr").toString());
				// space is in seconds. Integer.valueOf rejects a decimal such as 2.5, which lands
				// in the catch.
				int heartBeatSpace = Integer.valueOf(extr.get("space").toString());
				// Example: space 30 gives 30000 ms. A very large space can overflow int in this
				// product.
				this.heartSpace = heartBeatSpace * 1000;
				BCoreLog.d("space:" + extr.get("space").toString());
				// The floor is 10 ms, not 10 seconds, so space 0, or any product that ends up
				// negative, leaves heartSpace at 10.
				if (heartSpace < 10) {
					heartSpace = 10;
				}
			}
		} catch (Exception e) {
			BCoreLog.e("parse ba config failed:" + e.getMessage());
		}
	}

	/**
	 * The device JSON is the base and caller entries are written over it, so a caller key such as
	 * model replaces the device value.
	 */
	private JSONObject insertExtend(Map<String, Object> map) {
		JSONObject extendMap = JSONObject.parseObject(
				getDeviceInfo(DeviceInfo.JsonString, false, ""));
		Object extend = map.get("extend");
		// Any non-Map extend, including null or a JSON string, is skipped with a warning and only
		// the device entries remain. Keys must be Strings, because the unchecked cast makes a
		// non-String key fail with ClassCastException inside the loop.
		if (extend != null && extend instanceof Map) {
			Map<String, Object> extendEntries = (Map<String, Object>) extend;
			for (Map.Entry<String, Object> entry : extendEntries.entrySet()) {
				extendMap.put(entry.getKey(), entry.getValue());
			}
		} else {
			BCoreLog.w("extra is not map:" + extend);
		}
		return extendMap;
	}

	/**
	 * Only String values are kept. null and every other type, such as an Integer level or a Long
	 * time, return defValue, so callers must pass numbers as text.
	 */
	private String getValueFromMap(Object obj, String defValue) {
		String value = defValue;
		if (obj == null) {
			value = defValue;
		} else if (obj instanceof String) {
			value = StringUtil.toString(obj);
		}
		return value;
	}
}
