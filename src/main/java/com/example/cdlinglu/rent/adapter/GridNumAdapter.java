/*
 * Shows a list of strings as grid cells with one cell marked as selected. setSelection stores the
 * chosen index and getView compares each cell's position with it to pick the filled or the white
 * style. setSelection does not refresh the grid itself, so the new style appears only when the
 * cells are drawn again.
 */
package com.example.cdlinglu.rent.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.hy.frame.adapter.MyBaseAdapter;

import java.util.List;

public class GridNumAdapter extends MyBaseAdapter<String> {
    /**
     * Starts at 0, so the first cell is selected before any call to setSelection; an index outside
     * the list selects no cell.
     */
    private int selectedPosition = 0;

    public GridNumAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    public void setSelection(int position) {
        this.selectedPosition = position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View v, ViewGroup group) {
        if (v == null) {
            v = inflate(R.layout.item_car_list_grid2);
            new ViewCache(v);
        }
        ViewCache c = (ViewCache) v.getTag();
        String item = getItem(position);
        c.txtLable.setText(item);
        // The label is bound with the current position on every call, so a recycled cell is paired
        // with its new position.
        setOnClickListener(c.txtLable, position);
        // Only the cell equal to selectedPosition gets the filled theme background with white text.
        // Every other cell is reset to white with black text.
        if (selectedPosition == position) {
            // Context.getDrawable needs API 21, the reason for the Lollipop target annotation.
            c.txtLable.setBackground(getContext().getDrawable(R.drawable.shape_fulltheme));
            c.txtLable.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            c.txtLable.setBackground(getContext().getDrawable(R.drawable.shape_fullwhite));
            c.txtLable.setTextColor(getContext().getResources().getColor(R.color.black));
        }

        return v;
    }

    class ViewCache {
        TextView txtLable;

        public ViewCache(View v) {
            v.setTag(this);
            txtLable = getView(v, R.id.circles_gdv_i_txtLabel);
        }
    }
}
