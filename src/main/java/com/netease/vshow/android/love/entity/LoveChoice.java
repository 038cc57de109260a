/*
 * Serializable holder for a single chosen guest ID, nested inside LoveRoundInfo.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

public class LoveChoice implements Serializable {

    private static final long serialVersionUID = 201608011657L;

    /**
     * 嘉宾ID
     */
    private int choice;

    public LoveChoice() {
        super();
    }
}
