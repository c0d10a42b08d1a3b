// Stand-in for PickerView 2.x's OptionsPickerView: a dialog with three linked wheels (the second
// follows the first, the third the first two; the wheels are always linked) and a "确定" button that
// reports the three selected indexes. Row text: IPickerViewData.getPickerViewText(), else toString().
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelDialog dialog;
    private final NumberPicker[] wheels;
    private final boolean[] cyclic = new boolean[3];
    private List<T> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = new WheelDialog(context, 3, new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
            }
        });
        wheels = dialog.wheels;
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
    }

    /**
     * The linkage argument is ignored here; in PickerView, passing false leaves the three wheels
     * independent of each other.
     */
    public void setPicker(List<T> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0, options1);
        fillSecond();
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        for (int i = 0; i < 3; i++) wheels[i].setWrapSelectorWheel(cyclic[i]);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheels[0].setValue(option1);
        fillSecond();
        wheels[1].setValue(option2);
        fillThird();
        wheels[2].setValue(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * A null options2, or a null options3 once fillThird runs, throws here, whereas PickerView
     * hides the wheel whose list is null.
     */
    private void fillSecond() {
        fill(1, options2.get(wheels[0].getValue()));
        fillThird();
    }

    private void fillThird() {
        fill(2, options3.get(wheels[0].getValue()).get(wheels[1].getValue()));
    }

    private void fill(int wheel, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        NumberPicker picker = wheels[wheel];
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(cyclic[wheel]);
    }
}
