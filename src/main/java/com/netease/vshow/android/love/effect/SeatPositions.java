/*
 * Keeps a static table of seven x,y seat positions that setPositions overwrites and getPosition
 * reads.
 */
package com.netease.vshow.android.love.effect;

import java.util.HashMap;

public class SeatPositions {
	
	private static int[][] positions = {{270, 140},{0, 645},{240, 645},{480, 645},{0, 855},{240, 855},{480, 855}};
	
	public static void setPositions(HashMap<Integer, int[]> positionMap) {
		for (int i = 0; i < positionMap.size(); i++) {
			int[] seat = positionMap.get(i);
			positions[i] = seat;
		}
	}
	
	/**
	 * Seat 7 or higher gets a fresh {0, 0}; a negative seat throws.
	 */
	public static int[] getPosition(int seat) {
		if (seat < positions.length) {
			return positions[seat];
		}
		return new int[]{0, 0};
	}

}
