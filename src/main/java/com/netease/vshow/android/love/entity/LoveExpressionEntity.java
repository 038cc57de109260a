/*
 * Describes one expression item: its name, captions for the normal and no-signal cases, a drawable
 * index, a count, the seat it came from, the user it targets, a props string and a selection flag.
 * All state is plain fields set and read through accessors, and nothing is derived.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

public class LoveExpressionEntity implements Serializable {

    private static final long serialVersionUID = 201608261532L;

    /* 表情名称 */
    private String expressionName;

    /* 表情下面的文本描述 */
    private String describtion;

    /* 表情下面的文本描述，当表情无信号时使用的 */
    private String describtionNoSignal;

    /* 表情的id，用于对应表情文件的索引 */
    private int drawableId;

    /* 表情的数量 */
    private int num;

    /* 表情来源座位 */
    private int seat;

    /* 表情指向的用户id */
    private String toUserId;
    
    /**
     * Free-form props string, stored and returned as given with no parsing here.
     */
    private String props;

    /**
     * Starts false on every new instance, only setIsSelected changes it, and it is serialized
     * along with the other fields.
     */
    private boolean isSelected = false;

    public String getDescribtion() {
        return describtion;
    }

    /**
     * Returns the caption for the no-signal case; the choice between it and getDescribtion is left
     * to the caller.
     */
    public String getDescribtionNoSignal() {
        return describtionNoSignal;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getExpressionName() {
        return expressionName;
    }

    public int getNum() {
        return num;
    }
    
    public String getProps() {
        return props;
    }

    public int getSeat() {
        return seat;
    }

    public String getToUserId() {
        return toUserId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDescribtion(String describtion) {
        this.describtion = describtion;
    }

    public void setDescribtionNoSignal(String describtionNoSignal) {
        this.describtionNoSignal = describtionNoSignal;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setExpressionName(String expressionName) {
        this.expressionName = expressionName;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setNum(int num) {
        this.num = num;
    }
    
    public void setProps(String props) {
        this.props = props;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public void setToUserId(String userId) {
        this.toUserId = userId;
    }

}
