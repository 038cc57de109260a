/*
 * Basic Event: the type string is fixed by the constructor, while the source object is null until
 * setSource is called, and subclasses can also write it directly.
 */
package com.netease.vshow.android.event;

public class BaseEvent implements Event{
    private String type;
    protected Object source;
    public BaseEvent(String type) {
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String getType() {
        return type;
    }

	@Override
	public void setSource(Object source) {
		this.source = source;
	}
}
