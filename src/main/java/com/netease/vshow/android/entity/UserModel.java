/*
 * Holds one shared User record behind a lazily created single instance, and lets listeners learn
 * of profile edits. Getters read straight through to the static User. Several setters write to it
 * and then dispatch a ChangeEvent whose type names the changed property, so listeners registered
 * through the inherited EventDispatcher methods can refresh. Other setters, and setUser, change
 * the record without any event.
 */
package com.netease.vshow.android.entity;

import com.netease.vshow.android.event.BaseEvent;
import com.netease.vshow.android.event.EventDispatcher;
import org.json.JSONObject;

public class UserModel extends EventDispatcher {

	private static UserModel mUserModel;
	private static User mUser = new User();

	private UserModel() {
	}

	public static UserModel getInstance() {
		// Creates the instance on the first call; later calls return the same object.
		if (mUserModel == null) {
			mUserModel = new UserModel();
		}
		return mUserModel;
	}
	
	/**
	 * Uses the property name as the event type, so listeners filter on that string.
	 */
	private void notifyChange(String property) {
		dispatchEvent(new ChangeEvent(property));
	}
	
	// 个人信息
	public int getAge() {
		return mUser.getAge();
	}
	
	public String getArea() {
		return mUser.getArea();
	}
	
	public String getAvatar() {
		return mUser.getAvatar();
	}
	
	public String getCity() {
		return mUser.getCity();
	}

	public int getFamilyId() {
		return mUser.getFamilyId();
	}

	public String getIntro() {
		return mUser.getIntro();
	}
	
	public String getNick() {
		return mUser.getNick();
	}

	public String getProvince() {
		return mUser.getProvince();
	}

	public JSONObject getRoomItemFeatureMap() {
		return mUser.getRoomItemFeatureMap();
	}
	
	public int getSex() {
		return mUser.getSex();
	}


	public int getType() {
		return mUser.getType();
	}
	
	/**
	 * Returns the shared User itself, so edits made through it dispatch no change events.
	 */
	public User getUser() {
		return mUser;
	}
	
	public int getWealthLevel() {
		return mUser.getWealthLevel();
	}

	public int getWealthScore() {
		return mUser.getWealthScore();
	}
	
	public boolean isCurrentAnchor() {
		return mUser.isCurrentAnchor();
	}

	public void setAge(int age) {
		mUser.setAge(age);
		notifyChange("age");
	}

	public void setArea(String area) {
		mUser.setArea(area);
		notifyChange("area");
	}

	public void setAvatar(String avatar) {
		mUser.setAvatar(avatar);
		notifyChange("avatar");
	}

	public void setCity(String city) {
		mUser.setCity(city);
		notifyChange("city");
	}

	public void setCurrentAnchor(boolean currentAnchor) {
		mUser.setCurrentAnchor(currentAnchor);
	}
	
	public void setIntro(String intro) {
		mUser.setIntro(intro);
	}

	/**
	 * The event type here is "nickName", not "nick"; listeners must register for that exact
	 * string.
	 */
	public void setNick(String nick) {
		mUser.setNick(nick);
		notifyChange("nickName");
	}

	public void setProvince(String province) {
		mUser.setProvince(province);
		notifyChange("province");
	}
	
	public void setRoomItemFeatureMap(JSONObject roomItemFeatureMap) {
		mUser.setRoomItemFeatureMap(roomItemFeatureMap);
	}
	
	public void setSex(int sex) {
		mUser.setSex(sex);
		notifyChange("sex");
	}

	public void setType(int type) {
		mUser.setType(type);
	}
	
	/**
	 * Replaces the record that every getter and setter uses, and dispatches no event.
	 */
	public void setUser(User user) {
		mUser = user;
	}
	
	public void setWealthLevel(int wealthLevel) {
		mUser.setWealthLevel(wealthLevel);
		notifyChange("wealthLevel");
	}
	
	public void setWealthScore(int wealthScore) {
		mUser.setWealthScore(wealthScore);
	}

	public static class ChangeEvent extends BaseEvent {

		public ChangeEvent(String type) {
			super(type);
		}
	}

}
