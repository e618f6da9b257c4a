/*
 * A custom LinearLayout row with an icon, label, value, switch, checkbox and divider, configured
 * from XML attributes or setters. The type field selects the live control: 0 shows neither, 1 the
 * switch, 2 the checkbox. setType also makes a click on the row toggle that control. isChecked,
 * toggle, setChecked and setOnCheckedChangeListener all dispatch on the same type and throw
 * IllegalArgumentException for 0 or for unknown values. The stored listener lets setChecked change
 * state without notifying it.
 */
package com.fenrolor.cacao.settings.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class SettingsItem extends LinearLayout {


    private ImageView iconView;

    private TextView labelView;
    private TextView valueView;
    private SwitchCompat switchView;
    private CheckBox checkBox;
    private View dividerView;
    /**
     * Holds 0, 1 or 2 as passed to setType. It stays 0 when the view is built without attributes,
     * because init then returns before calling setType.
     */
    private int type;
    /**
     * Kept so setChecked can reattach the listener after a silent change. It is assigned only in
     * setOnCheckedChangeListener.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;


    public SettingsItem(Context context) {
        this(context, null);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_settings_item, this);
        // The row is clickable so it receives the clicks that setType wires to toggleSwitch or
        // toggleCheckBox.
        setClickable(true);
        iconView = ButterKnife.findById(this, R.id.icon);
        labelView = ButterKnife.findById(this, R.id.label);
        valueView = ButterKnife.findById(this, R.id.value);
        switchView = ButterKnife.findById(this, R.id.switcher);
        checkBox = ButterKnife.findById(this, R.id.checkbox);
        dividerView = ButterKnife.findById(this, R.id.divider);

        if (attrs == null) {
            return;
        }

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.SettingsItem, 0, 0);

        // As in the other attributes, -1 means absent, and present resources go through the public
        // setters.
        final int labelRes = a.getResourceId(R.styleable.SettingsItem_settings_label, -1);
        if (labelRes != -1) {
            setLabel(getResources().getString(labelRes));
        }

        final int valueRes = a.getResourceId(R.styleable.SettingsItem_settings_value, -1);
        if (valueRes != -1) {
            setValue(getResources().getString(valueRes));
        }
        final int dividerColor = a.getResourceId(R.styleable.SettingsItem_settings_divider_color, -1);
        if (dividerColor != -1) {
            setDividerColor(dividerColor);
        }
        final int icon = a.getResourceId(R.styleable.SettingsItem_settings_icon, -1);
        if (icon != -1) {
            setIcon(icon);
        }
        // settings_type is read as an int defaulting to 0. A value outside 0 to 2 makes setType
        // throw during inflation.
        final int type = a.getInt(R.styleable.SettingsItem_settings_type, 0);
        setType(type);

        a.recycle();
    }

    /**
     * Used as a View.OnClickListener, so the clicked view is ignored. Toggling the control
     * notifies its checked-change listener, if one is set.
     */
    private void toggleSwitch(View v) {
        switchView.toggle();
    }

    private void toggleCheckBox(View v) {
        checkBox.toggle();
    }

    /**
     * For example, with type 2 this returns the checkbox state and ignores the switch.
     */
    public boolean isChecked() {
        boolean isChecked;
        switch (type) {
            case 0:
                throw new IllegalArgumentException("Type NORMAL can't be checked!");
            case 1:
                isChecked = switchView.isChecked();
                break;
            case 2:
                isChecked = checkBox.isChecked();
                break;
            default:
                throw new IllegalArgumentException("Settings type not supported! Type " + type);
        }
        return isChecked;
    }

    public void toggle() {
        switch (type) {
            case 0:
                throw new IllegalArgumentException("Can't toggle type NORMAL!");
            case 1:
                switchView.toggle();
                break;
            case 2:
                checkBox.toggle();
                break;
            default:
                throw new IllegalArgumentException("Settings type not supported! Type " + type);
        }
    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setChecked(boolean b) {
        CompoundButton compoundButton;
        switch (type) {
            case 0:
                throw new IllegalArgumentException("Type NORMAL can't be checked!");
            case 1:
                compoundButton = switchView;
                break;
            case 2:
                compoundButton = checkBox;
                break;
            default:
                throw new IllegalArgumentException("Settings type not supported! Type " + type);
        }
        // Detach the listener so a programmatic change is not reported
        compoundButton.setOnCheckedChangeListener(null);
        compoundButton.setChecked(b);
        // This reattaches the stored listener, which is null if setOnCheckedChangeListener was
        // never called.
        compoundButton.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * The argument is a color resource id, resolved through Resources.getColor.
     */
    public void setDividerColor(@ColorRes int color) {
        dividerView.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Applies gravity only to the label and value text. super is not called, so the LinearLayout's
     * own child gravity is left unchanged.
     */
    @Override
    public void setGravity(int gravity) {
        labelView.setGravity(gravity);
        valueView.setGravity(gravity);
    }

    public void setIcon(@DrawableRes int res) {
        iconView.setImageResource(res);
        iconView.setVisibility(VISIBLE);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    /**
     * The listener is stored before the type check, so even when type 0 throws, the field already
     * holds l. Only the control matching the type receives the listener.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        checkedChangeListener = l;
        CompoundButton compoundButton;
        switch (type) {
            case 0:
                throw new IllegalArgumentException("Type NORMAL can't be checked!");
            case 1:
                compoundButton = switchView;
                break;
            case 2:
                compoundButton = checkBox;
                break;
            default:
                throw new IllegalArgumentException("Settings type not supported! Type " + type);
        }
        compoundButton.setOnCheckedChangeListener(l);
    }

    public void setTextColor(@ColorRes int color) {
        labelView.setTextColor(ContextCompat.getColor(getContext(), color));
        valueView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Type 0 hides both controls and sets no click listener. Types 1 and 2 show their control and
     * route row clicks to it.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 0:
                switchView.setVisibility(GONE);
                checkBox.setVisibility(GONE);
                break;
            case 1:
                switchView.setVisibility(VISIBLE);
                setOnClickListener(this::toggleSwitch);
                break;
            case 2:
                checkBox.setVisibility(VISIBLE);
                setOnClickListener(this::toggleCheckBox);
                break;
            default:
                throw new IllegalArgumentException("Settings type not supported! Type " + type);
        }
    }

    /**
     * The value view becomes visible only once a value is set.
     */
    public void setValue(String value) {
        valueView.setText(value);
        valueView.setVisibility(VISIBLE);
    }
}
