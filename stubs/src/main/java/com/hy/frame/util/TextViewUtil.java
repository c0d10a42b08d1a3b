// Stand-in for the private framework's com.hy.frame.util.TextViewUtil: underlines a text view.
package com.hy.frame.util;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtil {
    public static void TextSetFlag(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
