/*
 * Scrollable settings screen built from a tree of SetItem entries. Each item's type decides what
 * is built: 0 is a plain group, 1 a group whose rows sit in a RadioGroup, 2 a radio row, 3 a
 * switch row and 4 a tappable function row. Groups recurse into their children. Row listeners
 * forward changes to the item's own listener along with resetCallback, which can restore the radio
 * button recorded in selectedRadio. Items arrive through setItems or the onLoaded callback, and
 * each call appends rows below any already built.
 */
package com.elladex.soft.record.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.SwitchButton;
import com.elladex.soft.record.bean.SetItem;
import com.elladex.soft.record.listener.ListLoadListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsView extends ScrollView implements ListLoadListener {

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout container;
    private List<SetItem> items;
    /**
     * Id source for radio groups, used and then decremented: the first group gets 100, the second
     * 99, and so on.
     */
    private int radioIdCounter = 100;
    /**
     * Set while building to the last checked radio row found across all groups.
     * RadioRowClickListener later sets it to the button checked before a row click, and
     * RadioResetHandler restores it.
     */
    RadioButton selectedRadio;
    /**
     * One shared instance handed to every row listener.
     */
    ResetCallback resetCallback = new RadioResetHandler(this);

    public SettingsView(Context context) {
        super(context);
        initLayout(context);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * Shared by both constructors. All rows go into one vertical LinearLayout that fills the
     * scroll view, padded 20 px on the left, right and bottom, with no fading edge.
     */
    private void initLayout(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        setFadingEdgeLength(0);
        this.container = new LinearLayout(this.context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.container.setPadding(20, 0, 20, 20);
        this.addView(this.container, lp);
    }

    /**
     * Appends without clearing, so calling this twice shows both lists one after the other.
     */
    public final void setItems(List<SetItem> items) {
        this.items = items;
        addItems(this.items, container);
    }

    @Override
    public final void onLoaded(List<SetItem> items) {
        setItems(items);
    }

    private void addItems(List<SetItem> items, ViewGroup parent) {
        // Null or empty lists add nothing, which also ends the recursion at leaves.
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i ++) {
            SetItem item = items.get(i);
            // Item types other than 0 to 4 build no view.
            switch (item.getType()) {
                case 0:
                // A group with no children adds no view at all, though its divider flag below is
                // still honoured.
                if (item.getSetItems() != null && item.getSetItems().size() > 0) {
                    List<SetItem> subItems = item.getSetItems();
                    LinearLayout subItemContainer = new LinearLayout(this.context);
                    subItemContainer.setOrientation(LinearLayout.VERTICAL);
                    subItemContainer.setBackgroundResource(ResIdUtil.getResId(context, "ui_settings_bg", 9));
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(0, 20, 0, 0);
                    // Added to the top-level container rather than to parent, with a 20 px top
                    // margin. A group nested inside another group therefore still appears as its
                    // own top-level block.
                    this.container.addView(subItemContainer, llp);
                    addItems(subItems, subItemContainer);
                }
                break;

                case 1:
                if (item.getSetItems() != null && item.getSetItems().size() > 0) {
                    List<SetItem> subItems = item.getSetItems();
                    LinearLayout subItemContainer = new LinearLayout(this.context);
                    subItemContainer.setBackgroundResource(ResIdUtil.getResId(context, "ui_settings_bg", 9));
                    subItemContainer.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(0, 20, 0, 0);

                    RadioGroup contents = new RadioGroup(this.context);
                    // A distinct id per group, counting down from 100.
                    contents.setId(radioIdCounter --);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    subItemContainer.addView(contents, lp1);

                    this.container.addView(subItemContainer, llp);

                    // Children go into the RadioGroup, so the radio rows built for them share that
                    // RadioGroup's tag list.
                    addItems(subItems, contents);
                }
                break;

                case 3: {
                    View itemView = this.inflater.inflate(ResIdUtil.getResId(context, "ui_setitem_toggle_layout", 0), null);

                    TextView title = (TextView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_title_textview", 8));
                    TextView description = (TextView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_description_textview", 8));

                    // Titles that are null or only whitespace are hidden rather than shown empty.
                    if (item.getTitle() != null && !item.getTitle().trim().equals("")) {
                        title.setText(item.getTitle());
                    } else {
                        title.setVisibility(GONE);
                    }

                    ImageView icon = (ImageView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_icon", 8));
                    // The icon is shown only for a positive resource id; otherwise it keeps the
                    // visibility set in the layout.
                    if (item.getIconResId() > 0) {
                        icon.setImageResource(item.getIconResId());
                        icon.setVisibility(VISIBLE);
                    }

                    if (item.getDescription() != null && !item.getDescription().trim().equals("")) {
                        description.setText(item.getDescription());
                    } else {
                        description.setVisibility(GONE);
                    }

                    SwitchButton tb = (SwitchButton) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_toggle_button", 8));
                    // The initial state is set before the listener is attached, so building the
                    // row does not report a change.
                    tb.setChecked(item.isChecked());
                    tb.setOnCheckedChangeListener(new ToggleCheckedListener(this, item, description));

                    View row = itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_layout", 8));
                    // The row keeps its switch as its tag so ToggleRowClickListener can flip it.
                    row.setTag(tb);
                    row.setOnClickListener(new ToggleRowClickListener(this, item, description));

                    parent.addView(itemView);
                }
                break;

                case 2: {
                    View itemView = this.inflater.inflate(ResIdUtil.getResId(context, "ui_setitem_radio_layout", 0), null);

                    TextView title = (TextView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_title_textview", 8));
                    TextView description = (TextView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_description_textview", 8));

                    if (item.getTitle() != null && !item.getTitle().trim().equals("")) {
                        title.setText(item.getTitle());
                    } else {
                        title.setVisibility(GONE);
                    }

                    if (item.getDescription() != null && !item.getDescription().trim().equals("")) {
                        description.setText(item.getDescription());
                    } else {
                        description.setVisibility(GONE);
                    }

                    ImageView icon = (ImageView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_icon", 8));
                    if (item.getIconResId() > 0) {
                        icon.setImageResource(item.getIconResId());
                        icon.setVisibility(VISIBLE);
                    }

                    RadioButton rb = (RadioButton) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_radio_button", 8));
                    // all radio buttons of one group share the same list, kept as tag of the group and of each button
                    List<View> radioButtons = (List<View>) parent.getTag();
                    // The first radio row under a parent creates the list; later rows under the
                    // same parent append to it.
                    if (radioButtons == null) {
                        radioButtons = new ArrayList<View>();
                    }
                    radioButtons.add(rb);
                    rb.setChecked(item.isChecked());
                    // With several checked rows, the last one built wins.
                    if (item.isChecked()) {
                        selectedRadio = rb;
                    }
                    rb.setOnClickListener(new RadioClickListener(this, rb, item, description));

                    View row = itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_layout", 8));
                    // RadioRowClickListener finds its button through this tag.
                    row.setTag(rb);
                    row.setOnClickListener(new RadioRowClickListener(this, item, description));

                    parent.setTag(radioButtons);
                    // Parent and button hold the same list object, so a button added later is also
                    // seen by the listeners of earlier buttons.
                    rb.setTag(radioButtons);

                    parent.addView(itemView);
                }
                break;

                case 4: {
                    View itemView = this.inflater.inflate(ResIdUtil.getResId(context, "ui_setitem_function_layout", 0), null);

                    TextView title = (TextView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_title_textview", 8));
                    TextView description = (TextView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_description_textview", 8));

                    if (item.getTitle() != null && !item.getTitle().trim().equals("")) {
                        title.setText(item.getTitle());
                    } else {
                        title.setVisibility(GONE);
                    }

                    if (item.getDescription() != null && !item.getDescription().trim().equals("")) {
                        description.setText(item.getDescription());
                    } else {
                        description.setVisibility(GONE);
                    }

                    ImageView nextIcon = (ImageView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_next_imageview", 8));
                    // The trailing arrow is shown or hidden purely from the item flag.
                    if (item.isShowNextIcon()) {
                        nextIcon.setVisibility(VISIBLE);
                    } else {
                        nextIcon.setVisibility(GONE);
                    }

                    ImageView icon = (ImageView) itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_icon", 8));
                    if (item.getIconResId() > 0) {
                        icon.setImageResource(item.getIconResId());
                        icon.setVisibility(VISIBLE);
                    }

                    // Clicks on the whole row go to FunctionItemClickListener, which reports true
                    // as the state.
                    itemView.findViewById(ResIdUtil.getResId(context, "ui_setting_item_layout", 8)).
                            setOnClickListener(new FunctionItemClickListener(this, item, description));

                    parent.addView(itemView);
                }
                break;
            }

            // Any item, including a group or an unknown type, may be followed by a 2 px divider
            // added to the parent this call fills.
            if (item.isDrawSpaceLine()) {
                LinearLayout spaceLine = new LinearLayout(this.context);
                spaceLine.setBackgroundResource(ResIdUtil.getResId(context, "ui_settings_space_line", 9));
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, 2);
                parent.addView(spaceLine, llp);
            }
        }
    }
}
