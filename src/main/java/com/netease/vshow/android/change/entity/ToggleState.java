/*
 * Serializable pair of boolean flags, enabled and selected, plus a name and a string value. Both
 * flags start false and are set independently, so a state can be selected while not enabled.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class ToggleState implements Serializable {
    private static final long serialVersionUID = 8435267274455568734L;
    /**
     * false is already the default for a boolean field, so these initializers only make the
     * starting state explicit.
     */
    private boolean enabled = false;
    private boolean selected = false;
    private String name;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }
}
