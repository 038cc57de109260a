/*
 * Carries one prompt for the live room's interaction guide: a GUIDE_TYPE code plus nickname and
 * content text held as styled SpannableString. It is not Serializable, and its fields are set
 * after the empty constructor runs.
 */
package com.netease.vshow.android.laixiu.entity;

import android.text.SpannableString;

public class InteractiveGuideInfoEntity {
	
	public static final int GUIDE_TYPE_INTERACTIVE_AFTER_30S=1;//进场30秒后引导互动弹幕
	public static final int GUIDE_TYPE_ENTRANCE_GREAT_L5=2;//等级为5以上的观众进场
	public static final int GUIDE_TYPE_RECIEVE_GIFT=3;//收到礼物指引
	public static final int GUIDE_TYPE_RECIEVE_GIFT_COMBO=4;//收到连击礼物指引
	public static final int GUIDE_TYPE_RECIEVE_GIFT_THANKS=5;//收到礼物感谢
	public static final int GUIDE_TYPE_RECIEVE_GIFT_CERTIFICATION=6;
	public static final int GUIDE_TYPE_RECIEVE_BUG_KINGHT=7;
	
	/**
	 * A new object reads 0 here, which matches none of the GUIDE_TYPE codes (1 to 7), until
	 * setType is called.
	 */
	private int type;//引导类型
	private SpannableString nickName;
	private SpannableString content;
	
	public InteractiveGuideInfoEntity(){
		
	}

	public SpannableString getContent() {
		return content;
	}

	public SpannableString getNickName() {
		return nickName;
	}

	public int getType() {
		return type;
	}

	public void setContent(SpannableString content) {
		this.content = content;
	}

	public void setNickName(SpannableString nickName) {
		this.nickName = nickName;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	

}
