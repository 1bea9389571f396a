/*
 * Holds a name and value pair with a checked flag that starts false and is the only field that can
 * change after construction.
 */
package com.elladex.soft.record.bean;

public final class CheckableItem {
    private String name;
    private String value;
    private boolean checked = false;

    /**
     * Leaves name and value null, and there are no setters for them, so the item keeps null name
     * and value.
     */
    public CheckableItem() {
    }

    public CheckableItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }
}
