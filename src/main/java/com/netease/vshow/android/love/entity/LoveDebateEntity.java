/*
 * Serializable holder of one debate topic string, read and written through its getter and setter.
 */
package com.netease.vshow.android.love.entity;

import java.io.Serializable;

/**
 * The debate topic pushed to a debate-template love room.
 */
public class LoveDebateEntity implements Serializable {

    private static final long serialVersionUID = 201608261531L;

    private String topic;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
