package com.netease.vshow.android.laixiu.dialog;

/**
* 关注状态变更监听器
*/
public interface FollowStateListener {

  /**
  * 状态变更通知
  * 
  * @param targetId 目标id
  * @param newState 新的状态
  */
  void onFollowChanged(String targetId, boolean newState);
}
