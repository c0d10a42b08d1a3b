// Part of the PickerView stand-in (com.bigkoo.pickerview): the dialog both pickers show, built in code:
// a row of NumberPicker wheels over a "确定" button, which closes it and runs the picker's confirm action.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

class WheelDialog extends Dialog {
    final NumberPicker[] wheels;

    WheelDialog(Context context, int count, final Runnable onConfirm) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        wheels = new NumberPicker[count];
        for (int i = 0; i < count; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm.run();
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(row);
        root.addView(confirm);
        setContentView(root);
    }
}
