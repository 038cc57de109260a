/*
 * Converts server JSON into the love-room entities. Most fields go through the opt helpers, which
 * return a default, or null for strings and objects, when the source is null, the key is missing,
 * or the value cannot be read as that type. A partial payload therefore yields a partly filled
 * entity rather than an exception. parseHost also writes the round stage into static fields of
 * LoveRoomActivity and pads the stage to six seats.
 */
package com.netease.vshow.android.love.effect;

import android.content.Context;
import android.text.TextUtils;

import com.netease.vshow.android.R;
import com.netease.vshow.android.love.activity.LoveActivity;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.love.entity.LoveDebateEntity;
import com.netease.vshow.android.love.entity.LoveExpressionEntity;
import com.netease.vshow.android.love.entity.LoveGift;
import com.netease.vshow.android.love.entity.LoveGiveGiftEntity;
import com.netease.vshow.android.love.entity.LoveHost;
import com.netease.vshow.android.love.entity.LoveProfile;
import com.netease.vshow.android.love.entity.LoveRoom;
import com.netease.vshow.android.love.entity.LoveRound;
import com.netease.vshow.android.love.entity.LoveSpyVoteResultEntity;
import com.netease.vshow.android.love.entity.LoveUser;
import com.netease.vshow.android.laixiu.util.ImageSpanUtil;
import com.netease.vshow.android.utils.LocationDatabase;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoveJsonParser {
	/**
	 * Host fields come from the nested "host" object; when it is absent, optObject returns null
	 * and each optString yields null, so the host comes back with a null avatar, nick and id
	 * instead of failing.
	 */
	public static LoveHost parseHost(Context context, JSONObject json, String category) {
		LoveHost host = new LoveHost();
		host.setAvatar(optString(optObject(json, "host"), "avatar"));
		host.setNick(optString(optObject(json, "host"), "nick"));
		host.setUserId(optString(optObject(json, "host"), "userId"));
		
		JSONObject round = optObject(json, "round");
		if (round != null) {
			// Writes the stage into two static fields of LoveRoomActivity, not into the returned
			// host; a round without a readable stage also gives -1.
			LoveRoomActivity.mode = LoveRoomActivity.invalidId=optInt(round, "stage", -1);
		}
		else {
			LoveRoomActivity.mode = LoveRoomActivity.invalidId = -1;
		}
		
		Map<String, LoveUser> loveUsers = parseUserMap(context, optObject(json, "onstage"));
		List<LoveUser> loveUsers2 = new ArrayList<LoveUser>();
		
		//fill seats missing from the onstage map with placeholder users
		for(int i = 1; i < 7; i++){
			
			// A seat counts as empty when its key is absent or its value failed to parse, since
			// parseUserMap stores null then. Seats 1-3 get the left-camp or man label and seats
			// 4-6 the right-camp or woman label; spy rooms get an empty nick, and other categories
			// get no nick.
			if(loveUsers.get(String.valueOf(i)) == null){
				LoveUser user = new LoveUser();
				
				if(i < 4){
					if("debate".equals(category) || "talklater".equals(category)){
						user.setNick(context.getResources().getString(R.string.love_debate_camps_left));
					}else if("date".equals(category)){
						user.setNick(context.getResources().getString(R.string.love_date_man));
					}else if ("spy".equals(category)) {
						user.setNick("");
					}
				}else{
					if("debate".equals(category) || "talklater".equals(category)){
						user.setNick(context.getResources().getString(R.string.love_debate_camps_right));
					}else if("date".equals(category)){
						user.setNick(context.getResources().getString(R.string.love_date_woman));
					}else if ("spy".equals(category)) {
						user.setNick("");
					}
				}
				loveUsers.put(String.valueOf(i),  user);
			}
			
			// Seat i lands at index i-1, so seat "1" is element 0; ascending order keeps each
			// insert index equal to the current size. Keys outside "1" to "6" never reach the
			// list.
			loveUsers2.add(i - 1, (loveUsers.get(String.valueOf(i))));
		}
		
		host.setLoveUsers(loveUsers2);
		return host;
	}
	
	/**
	 * Absent keys give 0 for numbers, false for flags and null for strings, so a room parsed from
	 * {} has roomId 0 and a null roomName.
	 */
	public static LoveRoom parseRoom(JSONObject json) {
		LoveRoom room = new LoveRoom();
		room.setRoomId(optInt(json, "roomId", 0));
		room.setMainRoomNo(optInt(json, "mainRoomNo", 0));
		room.setWeight(optInt(json, "weight", 0));
		room.setRoomStatus(optInt(json, "roomStatus", 0));
		room.setSubRoomNo(optInt(json, "subRoomNo", 0));
		room.setRoundId(optInt(json, "roundId", 0));
		room.setMode(optInt(json, "mode", 0));
		room.setShortCode(optInt(json, "shortCode", 0));
		room.setRoomStatus(optInt(json, "roomStatus", 0));
		
		room.setIsLiving(optBoolean(json, "living", false));
		room.setReception(optBoolean(json, "reception", false));
		
		room.setOwnId(optString(json, "ownerId"));
		room.setRoomName(optString(json, "roomName"));
		
		room.setRoomCount(optInt(json, "userCount", 0));
		
		return room;
	}
	
	public static LoveUser parseUser(Context context, JSONObject json) {
		LoveUser user = new LoveUser();
		fillUser(context, user, json);
		return user;
	}
	
	/**
	 * A null json makes has() throw inside the try, so the default is returned, just as for an
	 * absent or non-boolean value.
	 */
	public static Boolean optBoolean(JSONObject json,String key,boolean falseDefault){
		Boolean b=falseDefault;
		try {
			if(json.has(key))
				b=json.getBoolean(key);
		} catch (Exception e) {
		}
		return b;
	}
	
	public static Double optDouble(JSONObject json,String key,double dDefault){
		Double d=dDefault;
		try {
			if(json.has(key))
				d=json.getDouble(key);
		} catch (Exception e) {
		}
		return d;
	}
	/**
	 * Android's getInt also accepts other numbers and numeric strings by truncating them, so "3.9"
	 * gives 3; anything else keeps the default.
	 */
	public static Integer optInt(JSONObject json,String key,int iDefault){
		Integer i=iDefault;
		try {
			if(json.has(key))
				i=json.getInt(key);
		} catch (Exception e) {
		}
		return i;
	}
	/**
	 * Returns null rather than an empty string when nothing is read; getString turns a number such
	 * as 5 into "5".
	 */
	public static String optString(JSONObject json,String key){
		String str=null;
		try {
			if(json.has(key))
				str=json.getString(key);
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Unlike the opt helpers, this throws JSONException when an element is not an object, and the
	 * whole list is lost; array order is kept.
	 */
	public static List<LoveUser> parseUsers(Context context, JSONArray array) throws JSONException {
		List<LoveUser> result = new ArrayList<LoveUser>();
		for (int i = 0; i < array.length(); i++) {
			result.add(parseUser(context, array.getJSONObject(i)));
		}
		return result;
	}

	/**
	 * Builds six placeholders. Indices 0-2 take the activity's titleText for debate or talklater
	 * and the man label for date. Indices 3-5 take subtitleText or the woman label. Any other
	 * category leaves the nicks unset.
	 */
	public static List<LoveUser> createDefaultUsers(String category, LoveActivity activity) {
		List<LoveUser> result = new ArrayList<LoveUser>();
		for(int i = 0; i < 6; i++){
			LoveUser user = new LoveUser();
			
			if(i < 3){
				if("debate".equals(category) || "talklater".equals(category)){
					user.setNick(activity.titleText);
				}else if("date".equals(category)){
					user.setNick(activity.getResources().getString(R.string.love_date_man));
				}
			}else{
				if("debate".equals(category) || "talklater".equals(category)){
					user.setNick(activity.subtitleText);
				}else if("date".equals(category)){
					user.setNick(activity.getResources().getString(R.string.love_date_woman));
				}
			}
			
			result.add(i, user);
		}
		
		return result;
	}

	/**
	 * The result always holds lists under keys 0, 1 and 2, possibly empty; a gift with any other
	 * type is left out of all of them.
	 */
	public static Map<Integer, List<LoveGift>> parseGifts(JSONArray array) throws JSONException {
		Map<Integer, List<LoveGift>> result = new HashMap<Integer, List<LoveGift>>();
		
		List<LoveGift> gifts0 = new ArrayList<LoveGift>();
		List<LoveGift> gifts1 = new ArrayList<LoveGift>();
		List<LoveGift> gifts2 = new ArrayList<LoveGift>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			LoveGift gift = new LoveGift();
			gift.setGiftId(optInt(json,"id",0));
			gift.setType(optInt(json,"type",0));
			gift.setLevel(optInt(json,"level",0));
			gift.setImageId(optInt(json,"imageId",0));
			gift.setPrice(optDouble(json,"price",0.0));
			
			gift.setGiftName(optString(json,"name"));
			gift.setDesc(optString(json,"desc"));
			gift.setIntro(optString(json,"intro"));
			gift.setImageUrl(optString(json,"imageUrl"));
			
			if (gift.getType() == 0) {
				gifts0.add(gift);
			} else if (gift.getType() == 1) {
				gifts1.add(gift);
			} else if (gift.getType() == 2) {
				gifts2.add(gift);
			}
			
			// Requested for every parsed gift, including those left out of the lists, with no
			// listener attached.
			ImageLoader.getInstance().loadImage(gift.getImageUrl(), ImageSpanUtil.thumbnailOptions, null);
		}
		
		//只有一个类型0的礼物时，将其放到类型1列表的首位
		if (gifts0.size() == 1) {
			// That gift then sits both in list 0 and at the head of list 1; with zero or several
			// type-0 gifts, list 1 is left as parsed.
			gifts1.add(0 , gifts0.get(0));
		}
		
		result.put(0, gifts0);
		result.put(1, gifts1);
		result.put(2, gifts2);
		
		return result;
	}

	/**
	 * A null user is ignored. Every field is assigned, so keys missing from json reset earlier
	 * values to 0, false or null instead of keeping them.
	 */
	public static void fillUser(Context context, LoveUser user, JSONObject json) {
		if (user != null) {
			user.setUserId(optString(json, "userId"));
			user.setPlatform(optString(json, "platform"));
			user.setAvatar(optString(json, "avatar"));
			// Only nick is HTML-unescaped; the other strings are stored as received.
			user.setNick(StringUtils.unescapeHtml(optString(json, "nick")));
			user.setIntro(optString(json, "intro"));
			user.setHeight(optInt(json, "height", 0));
			user.setWeight(optInt(json, "weight", 0));
			user.setWealthScore(optInt(json, "wealthScore", 0));
			user.setWealthLevel(optInt(json, "wealthLevel", 0));
			user.setSex(optInt(json, "sex", 0));
			user.setAge(optInt(json, "age", 0));
			user.setVip(optInt(json, "vip", 0));
			user.setLevel(optInt(json, "level", 0));
			user.setRoomRole(optInt(json, "roomRole", 0));
			user.setActivity(optInt(json, "activity", 0));
			user.setUserNum(optInt(json, "userNum", 0));
			user.setPrivilege(optInt(json, "privilege", 0));
			user.setFollowCount(optInt(json, "followCount", 0));
			user.setFollowedCount(optInt(json, "followedCount", 0));
			user.setLikedCount(optInt(json, "likedCount", 0));
			user.setNormalUser(optBoolean(json, "normalUser", false));
			user.setGaged(optBoolean(json, "gagged", false));
			user.setFirstPickGuest(optBoolean(json, "firstPickGuest", false));
			user.setSigned(optBoolean(json, "signed", false));

			// Names come from local lookups by id, and a null result is stored as an empty string,
			// so these three fields are never set to null here.
			String province = LocationDatabase.getProvinceNameById(context, optInt(json, "provinceId", 0));
			user.setProvince(province == null ? "" : province);

			String city = LocationDatabase.getCityNameById(context, optInt(json, "cityId", 0));
			user.setCity(city == null ? "" : city);

			String area = LocationDatabase.getAreaNameById(context, optInt(json, "areaId", 0));
			user.setArea(area == null ? "" : area);
            String location=optString(json, "city");
            String province_temp=optString(json, "province");
            user.setLocation(location);
            // Location takes the raw city string. It falls back to the raw province string, which
            // may itself be null, when city is missing, empty, or exactly 市辖区, 市 or 县.
            if(TextUtils.isEmpty(location)||"市辖区".equals(location)||"市".equals(location)||"县".equals(location)){
            	user.setLocation(province_temp);
            }
		}
	}

	public static void fillHost(LoveHost host, JSONObject json) {
		if (host != null) {
			host.setUserId(optString(json, "userId"));
			host.setAvatar(optString(json, "avatar"));
			host.setNick(optString(json, "nick"));
			host.setSex(optInt(json, "sex", 0));
		}
	}
	
	public static LoveHost parseHostInfo(JSONObject json) {
		LoveHost host = new LoveHost();
		fillHost(host, json);
		return host;
	}
	
	/**
	 * Stage defaults to 0 here, whereas parseHost records -1 for a missing stage.
	 */
	public static LoveRound parseRound(Context context, JSONObject json) {
		LoveRound round = new LoveRound();
		round.setHostId(optString(json, "hostId"));
		round.setStage(optInt(json, "stage", 0));
		round.setRoundId(optInt(json, "roundId", 0));
		round.setRoomId(optInt(json, "roomId", 0));
		return round;
	}
	
	/**
	 * Returns null for a null source, an absent key or a non-object value, which lets calls such
	 * as optString(optObject(json, "host"), "nick") chain without null checks.
	 */
	public static JSONObject optObject(JSONObject json, String key) {
		JSONObject object = null;
		try {
			if (json.has(key)) {
				object = json.getJSONObject(key);
			}
		} catch (Exception e) {
		}
		return object;
	}
	
	/**
	 * The props string is stored both as the description and as props.
	 */
	public static LoveExpressionEntity parseExpression(JSONObject json) {
		LoveExpressionEntity expression = new LoveExpressionEntity();
		expression.setDescribtion(optString(json, "props"));
		
		expression.setToUserId(optString(json, "toUserId"));
		expression.setSeat(optInt(json, "seat", 0));
		expression.setNum(optInt(json, "num", 0));
		
		expression.setProps(optString(json, "props"));
		return expression;
	}
	
	/**
	 * Numeric fields default to -1 here instead of 0. Both users are read with getJSONObject
	 * inside one try, so a missing fromUser leaves both unset, while a missing toUser still keeps
	 * fromUser.
	 */
	public static LoveGiveGiftEntity parseGiveGift(Context context, JSONObject json) {
		LoveGiveGiftEntity gift = new LoveGiveGiftEntity();
		gift.setNum(optInt(json, "num", -1));
		gift.setUserSeat(optInt(json, "userSeat", -1));
		gift.setGiftId(optInt(json, "giftId", -1));
		gift.setLevel(optInt(json, "level", -1));
		
		try {
			gift.setFromUser(parseUser(context, json.getJSONObject("fromUser")));
			gift.setToUser(parseUser(context, json.getJSONObject("toUser")));
		} catch (JSONException e) {
		}
		
		return gift;
	}
	
	/**
	 * fillUser accepts the profile as a LoveUser and fills the shared fields first; the two
	 * relationship flags are set afterwards.
	 */
	public static LoveProfile parseProfile(Context context, JSONObject json) {
		LoveProfile profile = new LoveProfile();
		fillUser(context, profile, json);
		
		profile.setHasLiked(optBoolean(json, "hasLiked", false));
		profile.setHasFollowed(optBoolean(json, "hasFollowed", false));
		return profile;
	}
	
	/**
	 * json must not be null, because keys() is called outside the try. A value that is not an
	 * Integer, such as a double or a string, fails the cast, is logged and is stored as null, so
	 * every key still gets an entry.
	 */
	public static HashMap<String, Integer> parseIntegerMap(JSONObject json) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for(Iterator<?> iterator = json.keys(); iterator.hasNext();){
			String key = String.valueOf(iterator.next());
			Integer value=null;
			try {
				value = (Integer) json.get(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put(key, value);
		}
		return map;
	}
	
	public static HashMap<String, Integer> parseIntegerMapWithContext(Context context, JSONObject json) {
		return parseIntegerMap(json);
	}
	
	/**
	 * Null input gives an empty map. A value that is not an object is logged and mapped to null,
	 * which parseHost then treats as an empty seat.
	 */
	public static HashMap<String, LoveUser> parseUserMap(Context context, JSONObject json) {
		HashMap<String, LoveUser> map = new HashMap<String, LoveUser>();
		if (json == null) {
			return map;
		}
		for(Iterator<?> iterator = json.keys(); iterator.hasNext();){
			String key = String.valueOf(iterator.next());
			LoveUser value = null;
			try {
				value = parseUser(context, json.getJSONObject(key));
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put(key, value);
		}
		return map;
	}
	
	public static LoveDebateEntity parseDebate(Context context, JSONObject json) {
		LoveDebateEntity debate = new LoveDebateEntity();
		debate.setTopic(optString(json, "topic"));
		
		return debate;
	}
	
	public static LoveSpyVoteResultEntity parseSpyVoteResult(Context context, JSONObject json) {
		LoveSpyVoteResultEntity result = new LoveSpyVoteResultEntity();
		result.setSeat(optInt(json, "seat", 0));
		result.setResult(optInt(json, "result", 0));
		return result;
	}
}
