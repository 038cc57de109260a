/*
 * Holds the progress of a heat-lamp task: its status, task id, tickets collected, the task's
 * ticket total and the seconds left until it ends. Values are stored and returned exactly as
 * given, with no checks.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * 灯牌对应的信息
 */
public class HeatLampsEntity implements Serializable {

	private static final long serialVersionUID = 285137693518834133L;

	/**
	 * Colour codes run from 1 to 4, but no field in this class stores a colour.
	 */
	public static final int TYPE_LAMPS_GREEN = 1;
	public static final int TYPE_LAMPS_BLUE = 2;
	public static final int TYPE_LAMPS_YELLOW = 3;
	public static final int TYPE_LAMPS_RED = 4;
	
	// 灯牌等待开始状态
	public static final int TYPE_STATUS_NOT_BEGIN = 0;
	// 灯牌进行中状态
	public static final int TYPE_STATUS_NORMAL = 1;
	// 灯牌倒计时状态
	public static final int TYPE_STATUS_COUNT_DOWN = 2;
	// 灯牌结束状态
	public static final int TYPE_STATUS_FINISHED = 3;

	/** 灯牌状态 */
	private int status = -1;
	/** 任务ID */
	private int taskId = 1;
	/**当前任务总票数*/
	private int taskTicket = 0;
	/**当前累计票数*/
	private int ticket = 0;
	/**结束的剩余时间*/
	private int leftSecond = 0;
	
	
	public int getLeftSecond() {
		return leftSecond;
	}
	/**
	 * status starts at -1, which is none of the TYPE_STATUS_ values 0 to 3. A fresh entity
	 * therefore matches no state until setStatus is called.
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * taskId starts at 1 rather than 0.
	 */
	public int getTaskId() {
		return taskId;
	}
	public int getTaskTicket() {
		return taskTicket;
	}
	public int getTicket() {
		return ticket;
	}
	public void setLeftSecond(int leftSecond) {
		this.leftSecond = leftSecond;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public void setTaskTicket(int taskTicket) {
		this.taskTicket = taskTicket;
	}
	public void setTicket(int ticket) {
		this.ticket = ticket;
	}
	
	
}
