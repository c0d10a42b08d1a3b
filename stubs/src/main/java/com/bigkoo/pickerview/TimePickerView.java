// Stand-in for PickerView 2.x's TimePickerView: a dialog with wheels for year, month, day, hour and
// minute (Type.ALL, the only kind) and a "确定" button that reports the picked time to the listener set
// at that moment. It opens on the time given to setTime, else on the time it was made.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView {
    public enum Type {ALL}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final WheelDialog dialog;
    private final NumberPicker[] wheels;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        dialog = new WheelDialog(context, 5, new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onTimeSelect(new GregorianCalendar(wheels[0].getValue(), wheels[1].getValue() - 1,
                            wheels[2].getValue(), wheels[3].getValue(), wheels[4].getValue()).getTime());
            }
        });
        wheels = dialog.wheels;
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < 5; i++) {
            wheels[i].setMinValue(ranges[i][0]);
            wheels[i].setMaxValue(ranges[i][1]);
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        wheels[0].setOnValueChangedListener(monthChange);
        wheels[1].setOnValueChangedListener(monthChange);
        setTime(new Date());
    }

    private void fitDays() {
        Calendar month = new GregorianCalendar(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * A null date throws here, whereas PickerView 2.x opens on the current time when given null.
     */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        wheels[0].setValue(c.get(Calendar.YEAR));
        wheels[1].setValue(c.get(Calendar.MONTH) + 1);
        fitDays();
        wheels[2].setValue(c.get(Calendar.DAY_OF_MONTH));
        wheels[3].setValue(c.get(Calendar.HOUR_OF_DAY));
        wheels[4].setValue(c.get(Calendar.MINUTE));
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) wheel.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
}
