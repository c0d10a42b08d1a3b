package com.example.cdlinglu.rent.view.timeview;

import android.content.Context;

/**
 * The date and time picker of the order forms.
 */
public class TimePickerView extends com.bigkoo.pickerview.TimePickerView {
    public TimePickerView(Context context, Type type) {
        super(context, type);
    }
}
