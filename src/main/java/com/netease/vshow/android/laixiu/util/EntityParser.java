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
	 * Fills and returns the passed-in info; when jsonData is null or lacks "user" it comes back
	 * unchanged, and a JSONException midway leaves it partly filled.
	 */
	public static MineUserInfo fillMineUserInfo(Context context,  JSONObject jsonData, MineUserInfo info ){
		JSONObject user = null;
		try {
			if(jsonData != null && !jsonData.j("user")){
				user = jsonData.f("user");
				
				info.setUserId(user.h("userId"));
				info.setNick(StringUtils.unescapeHtml(user.h("nick")).toString());
				info.setIntro(StringUtils.unescapeHtml(user.h("intro")).toString());
				info.setAvatar(user.h("avatar"));
				info.setFollowCount(user.d("followCount"));
				info.setFollowedCount(user.d("followedCount"));
				
				// A missing id defaults to 0; the name lookups may return null, which becomes an
				// empty string.
				String province = LocationDatabase.getProvinceNameById(context, optInt(user, "provinceId", 0));
				info.setProvince(province == null ? "" : province);

				String city = LocationDatabase.getCityNameById(context, optInt(user, "cityId", 0));
				info.setCity(city == null ? "" : city);

				String area = LocationDatabase.getAreaNameById(context, optInt(user, "areaId", 0));
				info.setArea(area == null ? "" : area);

				info.setSex(user.d("sex"));
				info.setBirthday(optLong(user, "birthday", 0l));

				info.setcCurrency(optDouble(user, "cCurrency", 0.0));
				info.setVerified(optInt(user, "verifyStatus", -1));
				info.setRoomId(optInt(user, "roomId", 0));
				info.setLiveCount(optInt(user, "liveCount", 0));
				info.setAnchor(optBoolean(user, "anchor", false));
				info.setUserNum(optInt(user, "userNum", 0));
				// The server field "userScore" is stored as the wealth score.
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
	 * Always returns a non-null User; on missing or malformed data its fields keep their defaults.
	 */
	public static User parseUser(Context context,  JSONObject jsonData){
		JSONObject user = null;
		User data = new User();
		try {
			if(jsonData != null && !jsonData.j("user")){
				user = jsonData.f("user");
				data.setUserId(user.h("userId"));
				data.setNick(StringUtils.unescapeHtml(user.h("nick")).toString());
				data.setIntro(StringUtils.unescapeHtml(user.h("intro")).toString());
				data.setAvatar(user.h("avatar"));
				data.setWealthLevel(user.d("wealthLevel"));
				data.setFollowCount(user.d("followCount"));
				data.setFollowedCount(user.d("followedCount"));

				// This response uses keys "province"/"city"/"area", unlike
				// "provinceId"/"cityId"/"areaId" in fillMineUserInfo.
				String province = LocationDatabase.getProvinceNameById(context, optInt(user, "province", 0));
				data.setProvince(province == null ? "" : province);

				String city = LocationDatabase.getCityNameById(context, optInt(user, "city", 0));
				data.setCity(city == null ? "" : city);

				String area = LocationDatabase.getAreaNameById(context, optInt(user, "area", 0));
				data.setArea(area == null ? "" : area);

				data.setSex(user.d("sex"));
				data.setBirthday(optLong(user, "birthday", 0l));
				data.setRoomId(optInt(user, "roomId", 0));
				data.setUserNum(optInt(user, "userNum", 0));
				data.setUserScore(optInt(user, "userScore", 0));
				String city2 = user.h("city");
				String province2 = user.h("province");
				data.setLocation(city2);
				// Generic district names such as "市辖区", "市" and "县" carry no useful place, so the
				// province is shown instead.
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
	 * Unlike parseUser, missing keys are not caught here and propagate to the caller; extraInfo is
	 * unused.
	 */
	public static User parseUserBrief(JSONObject user,  JSONObject extraInfo){
		User data = new User();
		data.setUserId(user.h("userId"));
		data.setNick(StringUtils.unescapeHtml(user.h("nick")).toString());
		data.setAvatar(user.h("avatar"));
		data.setWealthLevel(user.d("wealthLevel"));
		data.setUserScore(user.d("userScore"));
		data.setcCurrency(user.c("cCurrency"));
		return data;
	}
	
	public static LiveAnchor parseLiveAnchor(JSONObject user) {
		LiveAnchor anchorInfo = new LiveAnchor();
		anchorInfo.setUserId(user.h("userId"));
		anchorInfo.setSex(user.d("sex"));
		anchorInfo.setWealthLevel(user.d("wealthLevel"));
		anchorInfo.setNick(StringUtils.unescapeHtml(user.h("nick")).toString());
		anchorInfo.setAvatar(user.h("avatar"));
		anchorInfo.setIntro(user.h("intro"));
		anchorInfo.setUserNum(user.g("userNum"));
		anchorInfo.setConfig(user.h("config"));
		// liveCoverUrl is optional, so the setter runs only when the key is present.
		if(user.i("liveCoverUrl")) anchorInfo.setLiveCoverUrl(user.h("liveCoverUrl"));
		return anchorInfo;
	}
	
	/**
	 * Each opt* helper returns the fallback when the key is absent or reading it throws for any
	 * reason, never propagating an exception.
	 */
	public static Boolean optBoolean(JSONObject json, String name, boolean fallack) {
		Boolean result = fallack;
		try{
			if(json.i(name)){
				result = json.b(name);
			}
		}catch(Exception e){
		}
		
		return result;
	}
	
	public static Double optDouble(JSONObject json, String name, double fallack){
		Double result = fallack;
		try{
			if(json.i(name)){
				result = json.c(name);
			}
		}catch(Exception e){
		}
		
		return result;
	}
	
	public static Integer optInt(JSONObject json, String name, int fallack){
		Integer result = fallack;
		try{
			if(json.i(name)){
				result = json.d(name);
			}
		}catch(Exception e){
		}
		
		return result;
	}
	
	public static Long optLong(JSONObject json, String name, Long fallack){
		Long result = fallack;
		try{
			if(json.i(name)){
				result = json.g(name);
			}
		}catch(Exception e){
		}
		
		return result;
	}
	
	/**
	 * Returns null, not an empty string, when the key is absent or unreadable.
	 */
	public static String optString(JSONObject json, String name){
		String result = null;
		try{
			if(json.i(name)){
				result = json.h(name);
			}
		}catch(Exception e){
		}		
		return result;
	}
	
	public static JSONObject optJsonObject(JSONObject json, String name){
		JSONObject result = null;
		try{
			if(json.i(name)){
				result = json.f(name);
			}
		}catch(Exception e){
		}		
		return result;
	}
	
	public static JSONArray optJsonArray(JSONObject json, String name){
		JSONArray result = null;
		try{
			if(json.i(name)){
				result = json.e(name);
			}
		}catch(Exception e){
		}		
		return result;
	}
	
	/**
	 * A JSONException stops parsing, keeping the items read so far.
	 */
	public static ArrayList<MineIncomeRecordItem> parseIncomeRecords(JSONArray json){
		ArrayList<MineIncomeRecordItem> animals = new ArrayList<MineIncomeRecordItem>(0);
		try {
			for (int i = 0; i < json.a(); i++) {
				JSONObject animal = json.d(i);
				MineIncomeRecordItem anal = new MineIncomeRecordItem();
				anal.setCash(animal.c("cash"));
				anal.setDate(animal.h("date"));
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
		for (int i = 0; i < audiences.a(); i++) {
			JSONObject json = audiences
					.d(i);
			Audience user = new Audience();
			user.setAvatar(json.h("avatar"));
			user.setNick(StringUtils.unescapeHtml(
					json.h("nick")).toString());
			user.setUserId(json.h("userId"));
			user.setWealthLevel(json.d("wealthLevel"));
			boolean certificated = false;
			JSONArray jsonArray = optJsonArray(json, "eventBadgeList");
			if(jsonArray != null && jsonArray.a() > 0){
				for(int j = 0; j < jsonArray.a(); j++){
					JSONObject item = jsonArray.d(j);
					// Marks the user as certified when any badge icon URL ends with this address;
					// further badges are still scanned.
					if(item != null && item.i("iconUrl") && optString(item, "iconUrl").endsWith("http://img.cdn.example/liveshow/images/anchor_verified.png")){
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

		for (int i = 0; i < json.a(); i++) {
			JSONObject animal = json.d(i);
			int giftType = animal.d("type");
			// With needCompare false, every gift type is accepted.
			if(!needCompare || giftType == type) {
				
				Gift gift = new Gift();
				gift.setType(giftType);
				gift.setGiftId(animal.d("giftId"));
				gift.setName(animal.h("name").trim());
				gift.setImage(animal.h("image"));
				// The HD image URL takes precedence when it is present and non-empty.
				if(TextUtils.isEmpty(optString(animal, "hdImageUrl"))){
					gift.setImageUrl(animal.h("imageUrl"));
				}else{
					gift.setImageUrl(animal.h("hdImageUrl"));
				}
				gift.setEffect(animal.d("effect"));
				gift.setPrice(animal.d("price"));
				gift.setGiftGroup(optString(animal, "giftGroup"));
				gift.setNeedFeature(animal.h("needFeature"));
				gift.setStatus(animal.d("status"));
				gift.setStar(animal.d("star"));
				gift.setTipsUrl(optString(animal, "tipsUrl"));
				gift.setCornerMark(animal.d("cornerMark"));
				gift.setRoomShowType(animal.d("roomShowType"));
				gift.setTerminalStatus(animal.d("terminalStatus"));
				
				// Only gifts with status 1 that can be shown on the Android terminal are kept.
				if(gift.getStatus() == 1 && gift.canShowInAndroidTerminal()){	// show only the gifts whose status is 1 & can be shown in android terminal
					giftsets.add(gift);
				}
				
			}
		}
		
		return giftsets;
	}
	
	//解析房间信息
	public static Room parseRoom(JSONObject user){
		Room room = new Room();
		room.setCreateTime(user.h("createTime"));
		room.setGreetUrl(user.h("greetUrl"));
		room.setLiveBegin(user.h("liveBegin"));
		room.setGreetInfo(user.h("greetInfo"));
		room.setOwnerId(user.g("ownerId"));
		room.setLiveId(user.g("liveId"));
		room.setName(user.h("name"));
		room.setBulletin(user.h("bulletin"));
		room.setRoomStatus(user.d("roomStatus"));
		room.setCapacity(user.d("capacity"));
		room.setOnlineUserCount(user.d("onlineUserCount"));
		room.setRoomId(user.d("roomId"));
		return room;
	}
}
