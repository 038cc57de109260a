/*
 * Describes one red-packet option: type, name, image, per-share and total prices, a share count,
 * two lists of string choices and a UI selection flag, all held in plain fields.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LuckyMoneyEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String type;//红包类型
	private String name;//红包名字
	private String imageUrl;//红包图片
	private int perPrice;//单份的波币
	private int totalPrice;//总波币
	private int perNum;
	/**
	 * Both lists start empty rather than null, so a fresh instance can be iterated without a null
	 * check. A setter can still put null here.
	 */
	private List<String> bocoinList = new ArrayList<String>();
	private boolean isSelected = false;
	private List<String> numList = new ArrayList<String>();
	
	
	/**
	 * Returns the stored list itself, so a caller adding or removing items changes this entity.
	 * setBocoinList and setNumList likewise keep the caller's list rather than copying it.
	 */
	public List<String> getBocoinList() {
		return bocoinList;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getName() {
		return name;
	}
	public List<String> getNumList() {
		return numList;
	}
	public int getPerNum() {
		return perNum;
	}
	public int getPerPrice() {
		return perPrice;
	}
	public int getTotalPrice() {
		return totalPrice;
	}
	public String getType() {
		return type;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setBocoinList(List<String> bocoinList) {
		this.bocoinList = bocoinList;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumList(List<String> numList) {
		this.numList = numList;
	}
	public void setPerNum(int perNum) {
		this.perNum = perNum;
	}
	public void setPerPrice(int perPrice) {
		this.perPrice = perPrice;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
