/*
 * Holds the certification form data in one shared instance: getInstance creates it on first use
 * and returns that same object afterwards, setters fill it in and getters read it back. destroy
 * drops the shared reference, so the next getInstance returns a fresh, empty object. The string
 * constants are field names paired with the data, and image URLs are kept in fixed two-slot arrays
 * addressed by index.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.File;
import java.io.Serializable;

public class CertificationInfo implements Serializable {

	/**
	 * Evaluates to the simple class name, "CertificationInfo".
	 */
	public static final String KEY = CertificationInfo.class.getSimpleName();

	public static final String IDCARDSPIC = "idCardsPic";
	public static final String ART_PIC = "artPic";
	public static final String SHOW_TYPE = "showType";

	public static final String NAME = "name";
	public static final String IDCARD = "idCard";
	public static final String QQ_NUMBER = "qq";
	public static final String MAIL = "mail";
	public static final String MOBILE = "mobile";
	public static final String SEX = "sex";
	public static final String ALIPAY_ACCOUNT = "alipayAccount";
	public static final String EPAYACCOUNT = "epayAccount";
	public static final String ALIPAY_ACCOUNT_NAME = "alipayAccountName";
	public static final String ORDER_TIME = "orderTime";

	/**
	 * Shared instance; null before the first getInstance call and after destroy.
	 */
	private static CertificationInfo mInstance;

	/**
	 * Two slots each, so the index passed to the accessors below must be 0 or 1; any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private final String[] idCardsUrl = new String[2];
	private final File[] idCardsPic = new File[2];
	private final String[] artPicUrls = new String[2];
	private String showType;

	private String name;
	private String idCard;
	private String qqNumber;
	private String mail;
	private String mobile;
	/**
	 * Defaults to 0 until setSex is called.
	 */
	private int sex;
	private String alipayAccount;
	private String accountName;
	private String alipayAccountName;
	private String epayAccount;
	@Deprecated
	private String orderTime;

	private static final long serialVersionUID = 7459987571001855322L;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private CertificationInfo() {
		// 私有构造方法
	}

	public static CertificationInfo getInstance() {
		if (mInstance == null) {
			mInstance = new CertificationInfo();
		}
		return mInstance;
	}

	/**
	 * Clears only the static reference. The object it is called on keeps its data, and any code
	 * still holding that object sees the old values.
	 */
	public void destroy() {
		mInstance = null;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public String getAlipayAccountName() {
		return alipayAccountName;
	}

	public String getArtPicUrl(int index) {
		return artPicUrls[index];
	}

	public String getEpayAccount() {
		return epayAccount;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getIdCardsUrl(int index) {
		return idCardsUrl[index];
	}

	public String getMail() {
		return mail;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns an empty string instead of null when no order time has been set.
	 */
	@Deprecated
	public String getOrderTime() {
		return orderTime == null ? "" : orderTime;
	}

	public String getQqNumber() {
		return qqNumber;
	}

	public int getSex() {
		return sex;
	}

	public String getShowType() {
		return showType;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public void setAlipayAccountName(String alipayAccountName) {
		this.alipayAccountName = alipayAccountName;
	}

	public void setArtPicUrl(int index, String url) {
		artPicUrls[index] = url;
	}

	public void setEpayAccount(String epayAccount) {
		this.epayAccount = epayAccount;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setIdCardsUrl(int index, String idCardsUrl) {
		this.idCardsUrl[index] = idCardsUrl;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Deprecated
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setQqNumber(String qqNumber) {
		this.qqNumber = qqNumber;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}
}
