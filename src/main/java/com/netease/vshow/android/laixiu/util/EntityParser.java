/*
 * Turns server JSON into the app's entity objects: user profiles, anchors, rooms, audiences, gifts
 * and income records. The opt* helpers read one key and fall back to a given default, or to null,
 * whenever reading fails, so the parsers can mix required keys (get*, which throw) with optional
 * ones. The user parsers also turn location ids into names through LocationDatabase.
 * fillMineUserInfo, parseUser and parseIncomeRecords catch JSONException and return what was
 * filled so far, while the other parsers pass it on to the caller.
 */
package com.netease.vshow.android.laixiu.util;

import android.content.Context;
import android.text.TextUtils;

import com.netease.vshow.android.laixiu.entity.Audience;
import com.netease.vshow.android.laixiu.entity.Gift;
import com.netease.vshow.android.laixiu.entity.LiveAnchor;
import com.netease.vshow.android.laixiu.entity.MineIncomeRecordItem;
import com.netease.vshow.android.laixiu.entity.MineUserInfo;
import com.netease.vshow.android.laixiu.entity.Room;
import com.netease.vshow.android.laixiu.entity.User;
import com.netease.vshow.android.utils.LocationDatabase;
import com.netease.vshow.android.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON parsing utilities.
 *
 */
public class EntityParser {

	/**
	 * Writes into the given info and returns that same object. The six required keys are read
	 * first, so a missing one aborts the rest and leaves those later fields at their earlier
	 * values. The caught exception only reaches Logger.logThrowable, whose body is empty. info
	 * must be non-null whenever a user object is present.
	 */
	public static MineUserInfo fillMineUserInfo(Context context,  JSONObject jsonData, MineUserInfo info ){
		JSONObject user = null;
		try {
			if(jsonData != null && !jsonData.isNull("user")){
				user = jsonData.getJSONObject("user");
				
				info.setUserId(user.getString("userId"));
				info.setNick(StringUtils.unescapeHtml(user.getString("nick")).toString());
				info.setIntro(StringUtils.unescapeHtml(user.getString("intro")).toString());
				info.setAvatar(user.getString("avatar"));
				info.setFollowCount(user.getInt("followCount"));
				info.setFollowedCount(user.getInt("followedCount"));
				
				// Location ids come from provinceId, cityId and areaId and default to 0 when
				// absent. A null name from the lookup is stored as an empty string.
				String province = LocationDatabase.getProvinceNameById(context, optInt(user, "provinceId", 0));
				info.setProvince(province == null ? "" : province);

				String city = LocationDatabase.getCityNameById(context, optInt(user, "cityId", 0));
				info.setCity(city == null ? "" : city);

				String area = LocationDatabase.getAreaNameById(context, optInt(user, "areaId", 0));
				info.setArea(area == null ? "" : area);

				info.setSex(user.getInt("sex"));
				info.setBirthday(optLong(user, "birthday", 0l));

				info.setcCurrency(optDouble(user, "cCurrency", 0.0));
				// verifyStatus becomes -1 when the key is missing or is not a number.
				info.setVerified(optInt(user, "verifyStatus", -1));
				info.setRoomId(optInt(user, "roomId", 0));
				info.setLiveCount(optInt(user, "liveCount", 0));
				info.setAnchor(optBoolean(user, "anchor", false));
				info.setUserNum(optInt(user, "userNum", 0));
				info.setWealthScore(optInt(user, "userScore", 0));
				info.setLocation(optString(user, "location"));

				info.setIncome(optInt(user, "income", 0));
				info.setFollowed(optBoolean(user, "followed", false));
			}
		} catch (JSONException e) {
			com.netease.vshow.android.laixiu.util.Logger.logThrowable(e);
		}
		return info;
	}

	/**
	 * Always returns a new User, even when jsonData is null or has no user key; in that case every
	 * field keeps the User defaults. Unlike fillMineUserInfo, the location ids here are read from
	 * the keys province, city and area.
	 */
	public static User parseUser(Context context,  JSONObject jsonData){
		JSONObject user = null;
		User data = new User();
		try {
			if(jsonData != null && !jsonData.isNull("user")){
				user = jsonData.getJSONObject("user");
				data.setUserId(user.getString("userId"));
				data.setNick(StringUtils.unescapeHtml(user.getString("nick")).toString());
				data.setIntro(StringUtils.unescapeHtml(user.getString("intro")).toString());
				data.setAvatar(user.getString("avatar"));
				data.setWealthLevel(user.getInt("wealthLevel"));
				data.setFollowCount(user.getInt("followCount"));
				data.setFollowedCount(user.getInt("followedCount"));

				String province = LocationDatabase.getProvinceNameById(context, optInt(user, "province", 0));
				data.setProvince(province == null ? "" : province);

				String city = LocationDatabase.getCityNameById(context, optInt(user, "city", 0));
				data.setCity(city == null ? "" : city);

				String area = LocationDatabase.getAreaNameById(context, optInt(user, "area", 0));
				data.setArea(area == null ? "" : area);

				data.setSex(user.getInt("sex"));
				data.setBirthday(optLong(user, "birthday", 0l));
				data.setRoomId(optInt(user, "roomId", 0));
				data.setUserNum(optInt(user, "userNum", 0));
				data.setUserScore(optInt(user, "userScore", 0));
				// The location is the city name unless the city is empty or one of the three
				// generic names below, in which case the province name is used. For example, a
				// cityId with no match gives city "" and so the province name.
				String city2 = city;
				String province2 = province;
				data.setLocation(city2);
				if(TextUtils.isEmpty(city2)||"市辖区".equals(city2)||"市".equals(city2)||"县".equals(city2)){
				    data.setLocation(province2);
				}
				data.setIncome(optInt(user, "income", 0));
				data.setFollowed(optBoolean(user, "followed", false));
				data.setVerified(optInt(user, "verifyStatus", -1));
				data.setAnchor(optBoolean(user, "anchor", false));
				data.setAnchorLevel(optInt(user, "anchorLevel", 0));
			}
		} catch (JSONException e) {
		    com.netease.vshow.android.laixiu.util.Logger.logThrowable(e);
		}
		return data;
	}
	
	/**
	 * Every key read here is required, so a missing one throws to the caller. The nick is
	 * HTML-unescaped and the other strings are stored as received.
	 */
	public static User parseUserBrief(JSONObject user,  JSONObject extraInfo) throws JSONException {
		User data = new User();
		data.setUserId(user.getString("userId"));
		data.setNick(StringUtils.unescapeHtml(user.getString("nick")).toString());
		data.setAvatar(user.getString("avatar"));
		data.setWealthLevel(user.getInt("wealthLevel"));
		data.setUserScore(user.getInt("userScore"));
		data.setcCurrency(user.getDouble("cCurrency"));
		return data;
	}
	
	/**
	 * Every key except liveCoverUrl is required. Only nick is HTML-unescaped; intro is stored as
	 * received.
	 */
	public static LiveAnchor parseLiveAnchor(JSONObject user) throws JSONException {
		LiveAnchor anchorInfo = new LiveAnchor();
		anchorInfo.setUserId(user.getString("userId"));
		anchorInfo.setSex(user.getInt("sex"));
		anchorInfo.setWealthLevel(user.getInt("wealthLevel"));
		anchorInfo.setNick(StringUtils.unescapeHtml(user.getString("nick")).toString());
		anchorInfo.setAvatar(user.getString("avatar"));
		anchorInfo.setIntro(user.getString("intro"));
		anchorInfo.setUserNum(user.getLong("userNum"));
		anchorInfo.setConfig(user.getString("config"));
		// liveCoverUrl is set only when the key is present, so otherwise the LiveAnchor default
		// stays.
		if(user.has("liveCoverUrl")) anchorInfo.setLiveCoverUrl(user.getString("liveCoverUrl"));
		return anchorInfo;
	}
	
	/**
	 * Returns fallack when the key is absent, when the value cannot be read as a boolean, or when
	 * json is null, because the NullPointerException from has() is caught too. The result is
	 * boxed.
	 */
	public static Boolean optBoolean(JSONObject json, String name, boolean fallack) {
		Boolean result = fallack;
		try{
			if(json.has(name)){
				result = json.getBoolean(name);
			}
		}catch(Exception e){
		}
		
		return result;
	}
	
	public static Double optDouble(JSONObject json, String name, double fallack){
		Double result = fallack;
		try{
			if(json.has(name)){
				result = json.getDouble(name);
			}
		}catch(Exception e){
		}
		
		return result;
	}
	
	/**
	 * Same rules as optBoolean. getInt also converts numbers, so a stored 3.7 reads as 3.
	 */
	public static Integer optInt(JSONObject json, String name, int fallack){
		Integer result = fallack;
		try{
			if(json.has(name)){
				result = json.getInt(name);
			}
		}catch(Exception e){
		}
		
		return result;
	}
	
	/**
	 * The fallback is a boxed Long, so a caller may pass null and get null back when the key is
	 * absent.
	 */
	public static Long optLong(JSONObject json, String name, Long fallack){
		Long result = fallack;
		try{
			if(json.has(name)){
				result = json.getLong(name);
			}
		}catch(Exception e){
		}
		
		return result;
	}
	
	/**
	 * Returns null when the key is absent or cannot be read, so callers must check for null before
	 * calling methods on the result.
	 */
	public static String optString(JSONObject json, String name){
		String result = null;
		try{
			if(json.has(name)){
				result = json.getString(name);
			}
		}catch(Exception e){
		}		
		return result;
	}
	
	/**
	 * Returns null when the key is absent or its value is not a JSON object.
	 */
	public static JSONObject optJsonObject(JSONObject json, String name){
		JSONObject result = null;
		try{
			if(json.has(name)){
				result = json.getJSONObject(name);
			}
		}catch(Exception e){
		}		
		return result;
	}
	
	/**
	 * Returns null when the key is absent or its value is not a JSON array.
	 */
	public static JSONArray optJsonArray(JSONObject json, String name){
		JSONArray result = null;
		try{
			if(json.has(name)){
				result = json.getJSONArray(name);
			}
		}catch(Exception e){
		}		
		return result;
	}
	
	/**
	 * Reads each element's cash and date in order. The first element that lacks either key ends
	 * the loop, and the records read before it are returned. json must be non-null, since only
	 * JSONException is caught.
	 */
	public static ArrayList<MineIncomeRecordItem> parseIncomeRecords(JSONArray json){
		ArrayList<MineIncomeRecordItem> animals = new ArrayList<MineIncomeRecordItem>(0);
		try {
			for (int i = 0; i < json.length(); i++) {
				JSONObject animal = json.getJSONObject(i);
				MineIncomeRecordItem anal = new MineIncomeRecordItem();
				anal.setCash(animal.getDouble("cash"));
				anal.setDate(animal.getString("date"));
				animals.add(anal);
			}  
		} catch (JSONException e) {  
			e.printStackTrace();
		}
		
		return animals;
	}
	
	//解析观众的用户信息
	public static List<Audience> parseAudiences(JSONArray audiences,
			int onlineUserCount, int showType) throws JSONException {
		List<Audience> audienceList = new ArrayList<Audience>();
		// Any element that lacks avatar, nick, userId or wealthLevel throws, and the whole list is
		// lost.
		for (int i = 0; i < audiences.length(); i++) {
			JSONObject json = audiences
					.getJSONObject(i);
			Audience user = new Audience();
			user.setAvatar(json.getString("avatar"));
			user.setNick(StringUtils.unescapeHtml(
					json.getString("nick")).toString());
			user.setUserId(json.getString("userId"));
			user.setWealthLevel(json.getInt("wealthLevel"));
			boolean certificated = false;
			// eventBadgeList is optional; a missing list leaves certificated false.
			JSONArray jsonArray = optJsonArray(json, "eventBadgeList");
			if(jsonArray != null && jsonArray.length() > 0){
				for(int j = 0; j < jsonArray.length(); j++){
					JSONObject item = jsonArray.getJSONObject(j);
					// The has() check guarantees that optString returns non-null before endsWith
					// is called. A single badge ending with the fixed verified-icon address marks
					// the audience member as certificated.
					if(item != null && item.has("iconUrl") && optString(item, "iconUrl").endsWith("http://img.cdn.example/liveshow/images/anchor_verified.png")){
						certificated= true;
					}
				}
			}
			user.setCertificated(certificated);
			user.setShowType(showType);
			audienceList.add(user);
		}

		return audienceList;
	}
	
	//解析礼物列表
	public static List<Gift> parseGifts(JSONArray json, boolean needCompare, int type) throws JSONException{
		List<Gift> giftsets = new ArrayList<Gift>();

		// With needCompare false, every gift type passes the filter. With needCompare true and
		// type 2, an element of type 3 is skipped before its other keys are read, so keys missing
		// from it cannot throw.
		for (int i = 0; i < json.length(); i++) {
			JSONObject animal = json.getJSONObject(i);
			int giftType = animal.getInt("type");
			if(!needCompare || giftType == type) {
				
				Gift gift = new Gift();
				gift.setType(giftType);
				gift.setGiftId(animal.getInt("giftId"));
				gift.setName(animal.getString("name").trim());
				gift.setImage(animal.getString("image"));
				// TextUtils.isEmpty treats null as empty, so imageUrl is used when hdImageUrl is
				// absent or blank. imageUrl is then required.
				if(TextUtils.isEmpty(optString(animal, "hdImageUrl"))){
					gift.setImageUrl(animal.getString("imageUrl"));
				}else{
					gift.setImageUrl(animal.getString("hdImageUrl"));
				}
				gift.setEffect(animal.getInt("effect"));
				gift.setPrice(animal.getInt("price"));
				gift.setGiftGroup(optString(animal, "giftGroup"));
				gift.setNeedFeature(animal.getString("needFeature"));
				gift.setStatus(animal.getInt("status"));
				gift.setStar(animal.getInt("star"));
				gift.setTipsUrl(optString(animal, "tipsUrl"));
				gift.setCornerMark(animal.getInt("cornerMark"));
				gift.setRoomShowType(animal.getInt("roomShowType"));
				gift.setTerminalStatus(animal.getInt("terminalStatus"));
				
				if(gift.getStatus() == 1 && gift.canShowInAndroidTerminal()){	// show only the gifts whose status is 1 & can be shown in android terminal
					giftsets.add(gift);
				}
				
			}
		}
		
		return giftsets;
	}
	
	//解析房间信息
	public static Room parseRoom(JSONObject user) throws JSONException {
		// All twelve keys are required. createTime and liveBegin are kept as strings, while
		// ownerId and liveId are read as longs.
		Room room = new Room();
		room.setCreateTime(user.getString("createTime"));
		room.setGreetUrl(user.getString("greetUrl"));
		room.setLiveBegin(user.getString("liveBegin"));
		room.setGreetInfo(user.getString("greetInfo"));
		room.setOwnerId(user.getLong("ownerId"));
		room.setLiveId(user.getLong("liveId"));
		room.setName(user.getString("name"));
		room.setBulletin(user.getString("bulletin"));
		room.setRoomStatus(user.getInt("roomStatus"));
		room.setCapacity(user.getInt("capacity"));
		room.setOnlineUserCount(user.getInt("onlineUserCount"));
		room.setRoomId(user.getInt("roomId"));
		return room;
	}
}
