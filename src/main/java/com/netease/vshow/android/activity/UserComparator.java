/*
 * Orders users for the follows list: anchors come before non-anchors, then the higher anchor level
 * or higher wealth level comes first, and equal levels compare as 0.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.User;

import java.util.Comparator;

class UserComparator implements Comparator{
	 final MineFollowCallback owner;

	  UserComparator(MineFollowCallback owner) {
		    this.owner = owner;
		  }
	
    public int rank(User u1,User u2){
        int result=-1;
        if(u1.isAnchor() && !u2.isAnchor())
            result=-1;
        else if (!u1.isAnchor() && u2.isAnchor())
            result=1;
        else if (!u1.isAnchor() && !u2.isAnchor()){
            // For example, wealth 5 against 3 passes neither test and keeps -1, so 5 sorts first;
            // 3 against 5 gives 1.
            if(u1.getWealthLevel() < u2.getWealthLevel())
                result=1;
            else if(u1.getWealthLevel() <= u2.getWealthLevel())
                result=0;
        }else if (u1.isAnchor() && u2.isAnchor()){
            if(u1.getAnchorLevel() < u2.getAnchorLevel())
                result=1;
            else if(u1.getAnchorLevel() <= u2.getAnchorLevel())
                result=0;
        }
        return result;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		 // Both arguments are cast, so the list must hold only User objects.
		 return rank((User)lhs, (User)rhs);
	}
}
