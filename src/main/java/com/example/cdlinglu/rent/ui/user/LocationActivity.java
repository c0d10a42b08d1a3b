/*
 * Shows two text fields, prefilled from the starting bundle when there is one. btn_ensure requires
 * a non-empty trimmed city, saves it, then finishes with RESULT_OK. The district is optional and
 * may come back as an empty string.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;

/**
 * Sets the city (and district) by hand. It opens on the "C_FLAG" city and "C_FLAG2" district, stores
 * the city as MyShare "CITY" and returns both as "C_FLAG" and "C_FLAG2".
 */
public class LocationActivity extends BaseActivity {
    private EditText edit_city, edit_district;

    @Override
    public int initLayoutId() {
        return R.layout.act_location;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_location, 0);
        edit_city = getView(R.id.edit_city);
        edit_district = getView(R.id.edit_district);
        setOnClickListener(R.id.btn_ensure);
        // Without a bundle the fields start empty; a bundle lacking a key gives null, which
        // setText shows as empty.
        if (getBundle() != null) {
            edit_city.setText(getBundle().getString("C_FLAG"));
            edit_district.setText(getBundle().getString("C_FLAG2"));
        }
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
            case R.id.btn_ensure:
                String city = edit_city.getText().toString().trim();
                if (HyUtil.isEmpty(city)) {
                    MyToast.show(context, "请输入城市");
                    return;
                }
                // Saved before returning, so later reads of the "CITY" key see the new city even
                // if the caller ignores the result.
                MyShare.get(context).putString("CITY", city);
                Intent intent = new Intent();
                intent.putExtra("C_FLAG", city);
                // The district is trimmed but never checked, so an empty string is a valid result.
                intent.putExtra("C_FLAG2", edit_district.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
