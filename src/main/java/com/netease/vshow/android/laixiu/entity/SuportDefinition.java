/*
 * Records which video definitions are supported as a bit set. The four SUPORT_DEFINITION_* flags
 * occupy bits 0, 4, 8 and 12, and add ORs a flag into value. isSuport tests one flag, and
 * isSuportNull reports that none of the four is set.
 */
package com.netease.vshow.android.laixiu.entity;

public class SuportDefinition {
	/**
	 * The *_MODE constants number the levels 0 to 3 and are not bit positions; only the
	 * SUPORT_DEFINITION_* values line up with the bits that add and isSuport use.
	 */
	public static final int DEFINITION_LOW_MODE = 0;
	
	public static final int SUPORT_DEFINITION_NONE = 0;
	public static final int SUPORT_DEFINITION_LOW = 1;
	
	public static final int DEFINITION_NORMAL_MODE = 1;
	
	public static final int SUPORT_DEFINITION_NORMAL = 1<<4;
	public static int RESOLUTION_LOW_W = 320;
	public static int RESOLUTION_LOW_H = 240;
	public static int RESOLUTION_NORMAL_W = 640;
    public static int RESOLUTION_NORMAL_H = 480;
    
    public static final int DEFINITION_HIGH_MODE = 2;
	
	public static final int SUPORT_DEFINITION_HIGH = 1<<8;
	public static int RESOLUTION_HIGH_W = 960;
    public static int RESOLUTION_HIGH_H = 720;
    
    public static final int DEFINITION_SUPER_MODE = 3;
	
	public static final int SUPORT_DEFINITION_SUPER = 1<<12;
	public static int RESOLUTION_SUPER_W = 1280;
    public static int RESOLUTION_SUPER_H = 720;
	
	
	
	
	private int value;
	
	public SuportDefinition(){
	    value = 0;
	}
	
	private int getValue() {
		return value;
	}
	public SuportDefinition(int value) {
		this.value = value;
	}
	
	public SuportDefinition(SuportDefinition sup){
		this.value = sup.getValue();
	}
	
	public void add(int suportDefinition) {
		value |= suportDefinition;
	}
	
	/**
	 * Any argument other than the four flags returns false. Example: after
	 * add(SUPORT_DEFINITION_LOW) and add(SUPORT_DEFINITION_HIGH), value is 1 | 256 = 257. The high
	 * test then sees 257 & 256 == 256 and returns true, while the normal test sees 257 & 16 == 0
	 * and returns false.
	 */
	public boolean isSuport(int suportDefinition) {
		boolean suport = false;
		switch (suportDefinition) {
	      case SUPORT_DEFINITION_LOW:
			if ((value & SUPORT_DEFINITION_LOW) == SUPORT_DEFINITION_LOW) {
				suport = true;
			}
			break;
		  case SUPORT_DEFINITION_NORMAL:
			if ((value & SUPORT_DEFINITION_NORMAL) == SUPORT_DEFINITION_NORMAL) {
				suport = true;
			}
			break;
		  case SUPORT_DEFINITION_HIGH:
			if ((value & SUPORT_DEFINITION_HIGH) == SUPORT_DEFINITION_HIGH) {
				suport = true;
			}
			break;
		  case SUPORT_DEFINITION_SUPER:
			if ((value & SUPORT_DEFINITION_SUPER) == SUPORT_DEFINITION_SUPER) {
				suport = true;
			}
			break;  
		  default:
			break;
		}
		return suport;
	}
	
	/**
	 * Masks with all four flags at once (4369), so bits that add set outside them do not count. A
	 * new instance with value 0 returns true.
	 */
	public boolean isSuportNull() {
		return (value & (1 | 1<<4 | 1<<8 | 1<<12)) == 0;
	}
}
