/*
 * The city is read from shared storage when the screen opens and shown as "--" when empty; it is
 * passed to the search screen as it is, even when null. The search result is joined into one label
 * in txt_area. btn_ensure requires that label to be non-empty and returns it with coordinates that
 * coordinate reads from shared storage.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.Constants;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;

/**
 * Picks a place: the search row opens MapSearchActivity in the current city (MyShare "CITY"), and
 * btn_ensure returns the chosen place as "AREA" with double "LATITUDE" and "LONGITUDE". The search
 * gives no coordinates, so they are those of the last location fix (0 without one).
 */
public class MapActivity extends BaseActivity {
    private String city;
    private TextView txt_area;

    @Override
    public int initLayoutId() {
        return R.layout.act_map;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_map, 0);
        // Read once, so a city changed elsewhere while this screen is open is not picked up.
        city = MyShare.get(context).getString(Constants.CITY);
        TextView txt_city = getView(R.id.txt_city);
        txt_city.setText(HyUtil.isNoEmpty(city) ? city : "--");
        txt_area = getView(R.id.txt_area);
        setOnClickListener(R.id.txt_search);
        setOnClickListener(R.id.btn_ensure);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_search:
                Bundle bundle = new Bundle();
                bundle.putString("C_FLAG", city);
                // Request code 1 is the one onActivityResult checks below.
                startActForResult(MapSearchActivity.class, bundle, 1);
                break;
            case R.id.btn_ensure:
                // Empty until a search result arrives, since onActivityResult is the only code
                // here that writes txt_area.
                String area = txt_area.getText().toString();
                if (HyUtil.isEmpty(area)) {
                    MyToast.show(context, "请选择地点");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(Constants.LATITUDE, coordinate(Constants.LATITUDE));
                intent.putExtra(Constants.LONGITUDE, coordinate(Constants.LONGITUDE));
                intent.putExtra(Constants.AREA, area);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private double coordinate(String key) {
        String value = MyShare.get(context).getString(key);
        // A missing or empty value gives 0, and a stored "30.66" gives 30.66; a non-numeric value
        // makes parseDouble throw NumberFormatException.
        return HyUtil.isNoEmpty(value) ? Double.parseDouble(value) : 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave txt_area unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            StringBuilder area = new StringBuilder();
            // Parts are joined with no separator, skipping missing or empty ones: city "X",
            // district null and key "Y" give "XY".
            for (String part : new String[]{data.getStringExtra("city"), data.getStringExtra("district"), data.getStringExtra("key")}) {
                if (HyUtil.isNoEmpty(part))
                    area.append(part);
            }
            txt_area.setText(area);
        }
    }
}
