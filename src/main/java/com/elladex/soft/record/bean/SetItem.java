/*
 * Describes one entry of a settings list, where the type field holds one of the five TYPE_ codes
 * and decides which other fields matter. The static factories build each kind: the background and
 * radio-group factories make containers that carry only a child list, while the radio, toggle and
 * function factories fill id, title, description, listener, checked state, separator flag and
 * icon. Nesting works through setItems, whose children are themselves SetItems. Every field also
 * has a plain setter, so an item can still be changed after a factory returns it.
 */
package com.elladex.soft.record.bean;

import com.elladex.soft.record.listener2.SettingItemListener;

import java.util.List;

public class SetItem {

    /**
     * Type codes 0 to 4; type is an int that defaults to 0, so an item made with new SetItem() and
     * no setType call reports TYPE_BACKGROUND_VIEW.
     */
    public static final int TYPE_BACKGROUND_VIEW = 0;
    public static final int TYPE_RADIOGROUP_VIEW = 1;
    public static final int TYPE_RADIO_BUTTON = 2;
    public static final int TYPE_TOGGLE_BUTTON = 3;
    public static final int TYPE_FUNCTION_BUTTON = 4;
    private String title;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Child entries for container types, stored by reference, so later changes to the caller's
     * list show through here; it stays null for items built by the button factories.
     */
    private List<SetItem> setItems;
    private String description;
    /**
     * Defaults until a setter or factory changes them: no next icon, unchecked, no separator line
     * and icon id 0.
     */
    private boolean isShowNextIcon = false;
    private boolean isChecked = false;
    private boolean isDrawSpaceLine = false;
    private int iconResId = 0;

    private int type;

    public boolean isDrawSpaceLine() {
        return isDrawSpaceLine;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setDrawSpaceLine(boolean isDrawSpaceLine) {
        this.isDrawSpaceLine = isDrawSpaceLine;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SetItem> getSetItems() {
        return setItems;
    }

    public void setSetItems(List<SetItem> setItems) {
        this.setItems = setItems;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShowNextIcon() {
        return isShowNextIcon;
    }

    public void setShowNextIcon(boolean isShowNextIcon) {
        this.isShowNextIcon = isShowNextIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private SettingItemListener clickListenner;

    public SettingItemListener getClickListenner() {
        return clickListenner;
    }

    public void setClickListenner(SettingItemListener clickListenner) {
        this.clickListenner = clickListenner;
    }

    /*
     * 建立各種用途的效果
     */

    public static SetItem createBackgroundSet(List<SetItem> items) {
        // Container factory: only type and children are set, so title, description and listener
        // stay null and id stays 0.
        SetItem setItem = new SetItem();
        setItem.setType(TYPE_BACKGROUND_VIEW);
        setItem.setSetItems(items);
        return setItem;
    }

    public static SetItem createRadioGroupSet(List<SetItem> items) {
        SetItem setItem = new SetItem();
        setItem.setType(TYPE_RADIOGROUP_VIEW);
        setItem.setSetItems(items);
        return setItem;
    }

    /**
     * The radio and toggle factories set the same fields in the same way and differ only in the
     * type code; both leave showNextIcon at its false default.
     */
    public static SetItem createRadioButtonSet(int id, String title, String description,
            SettingItemListener checkListener, boolean isChecked, boolean isDrawSpaceLine,
            int iconResId) {
        SetItem setItem = new SetItem();
        setItem.setType(TYPE_RADIO_BUTTON);
        setItem.setId(id);
        setItem.setTitle(title);
        setItem.setDescription(description);
        setItem.setClickListenner(checkListener);
        setItem.setChecked(isChecked);
        setItem.setDrawSpaceLine(isDrawSpaceLine);
        setItem.setIconResId(iconResId);
        return setItem;
    }

    public static SetItem createToggleButtonSet(int id, String title, String description,
            SettingItemListener checkListener, boolean isChecked, boolean isDrawSpaceLine,
            int iconResId) {
        SetItem setItem = new SetItem();
        setItem.setType(TYPE_TOGGLE_BUTTON);
        setItem.setTitle(title);
        setItem.setId(id);
        setItem.setDescription(description);
        setItem.setClickListenner(checkListener);
        setItem.setChecked(isChecked);
        setItem.setDrawSpaceLine(isDrawSpaceLine);
        setItem.setIconResId(iconResId);
        return setItem;
    }

    /**
     * The only factory that takes showNextIcon; it comes before check and both are booleans, so
     * swapped arguments still compile.
     */
    public static SetItem createFunctionButtonSet(int id, String title, String description,
            SettingItemListener clickListener, boolean showNextIcon, boolean check,
            boolean isDrawSpaceLine, int iconResId) {

        SetItem setItem = new SetItem();
        setItem.setType(TYPE_FUNCTION_BUTTON);
        setItem.setTitle(title);
        setItem.setId(id);
        setItem.setDescription(description);
        setItem.setClickListenner(clickListener);
        setItem.setShowNextIcon(showNextIcon);
        setItem.setChecked(check);
        setItem.setDrawSpaceLine(isDrawSpaceLine);
        setItem.setIconResId(iconResId);
        return setItem;
    }
}
