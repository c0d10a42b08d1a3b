/*
 * Adds or edits an invoice address whose header, recipient, tax number, phone and full address are
 * sent to the server. The "C_FLAG2" extra selects the mode. In edit mode the existing AddressBean
 * arrives as "C_FLAG" and updateUI spreads it over the form. The area part of the address comes
 * from a three-level picker that initPicker builds from the bundled province_data.json through
 * parseJson, and requestData joins it with the typed detail. Success sets RESULT_OK and closes the
 * screen.
 */
package com.example.cdlinglu.rent.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.bean.AddressBean;
import com.example.cdlinglu.rent.bean.ProvinceBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.JsonFileReader;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加地址
 */
public class AddressActivity extends BaseActivity {
    private EditText edit_title, edit_contact, edit_shuinum, edit_contactway, txt_addressdetail;
    private AddressBean bean;
    private OptionsPickerView pvOptions;
    private ArrayList<ProvinceBean> provinceBeanList = new ArrayList<>();
    private ArrayList<String> cities, district;
    private ArrayList<List<String>> cityList = new ArrayList<>();
    private ArrayList<List<String>> districts;
    private ArrayList<List<List<String>>> districtList = new ArrayList<>();
    private TextView txt_address;
    private String type = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_addaddr;
    }

    @Override
    public void initView() {
        if (null != getBundle() && null != getBundle().getString("C_FLAG2")) {
            type = getBundle().getString("C_FLAG2");
        }
        setOnClickListener(R.id.btn_add);
        txt_address = getViewAndClick(R.id.txt_address);
        edit_title = getView(R.id.edit_title);
        edit_contact = getView(R.id.edit_contact);
        edit_shuinum = getView(R.id.edit_shuinum);
        edit_contactway = getView(R.id.edit_contactway);
        txt_addressdetail = getView(R.id.txt_addressdetail);
        // Only "add" shows the add header. Any other value, including an empty one, shows the edit
        // header and prefills from "C_FLAG" when it is present.
        if (type.equals("add")) {
            initHeaderBack(R.string.tab_addaddress, 0);
        } else {
            initHeaderBack(R.string.tab_editaddress, 0);
            if (getBundle() != null && getBundle().getParcelable("C_FLAG") != null) {
                bean = getBundle().getParcelable("C_FLAG");
                updateUI();
            }
        }
        // The picker is built on every start, parsing the whole province file each time.
        initPicker();
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        // Every field here is required, the phone must pass isPhone, and the first failing check
        // stops with a toast.
        String title = edit_title.getText().toString();
        if (HyUtil.isEmpty(title)) {
            MyToast.show(context, "请输入发票抬头");
            return;
        }
        String contact = edit_contact.getText().toString();
        if (HyUtil.isEmpty(contact)) {
            MyToast.show(context, "请输入收货人");
            return;
        }
        String shuinum = edit_shuinum.getText().toString();
        if (HyUtil.isEmpty(shuinum)) {
            MyToast.show(context, "请输入税号");
            return;
        }
        String contactway = edit_contactway.getText().toString();
        if (HyUtil.isEmpty(contactway)) {
            MyToast.show(context, "请输入联系方式");
            return;
        }
        if (!HyUtil.isPhone(contactway)) {
            MyToast.show(context, "请输入正确的联系方式");
            return;
        }
        String addressdetail = txt_addressdetail.getText().toString();
        if (HyUtil.isEmpty(addressdetail)) {
            MyToast.show(context, "请输入地址详情");
            return;
        }
        String address = txt_address.getText().toString();
        if (HyUtil.isEmpty(address)) {
            MyToast.show(context, "请选择地址");
            return;
        }
        // Joined with one space: area "P C D" and detail "12" give "P C D 12". updateUI splits it
        // back at the last space.
        address = address + " " + addressdetail;
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("address", address);
        params.put("tel", contactway);
        params.put("contact", contact);
        params.put("title", title);
        params.put("duty_sn", shuinum);
        getClient().setShowDialog(true);
        // Only "edit" sends the bean's id to EDITADDRESS; every other mode, including an
        // unrecognised one, creates a new address.
        if (type.equals("edit")) {
            params.put("id", bean.getId());
            getClient().get(R.string.EDITADDRESS, params, String.class);
        } else {
            getClient().get(R.string.ADDTICKETADDRESS, params, String.class);
        }

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        switch (result.getRequestCode()) {
            case R.string.ADDTICKETADDRESS:
            case R.string.EDITADDRESS:
                //添加或编辑地址成功
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
        edit_title.setText(HyUtil.isNoEmpty(bean.getTitle()) ? bean.getTitle() : "");
        edit_contact.setText(HyUtil.isNoEmpty(bean.getContact()) ? bean.getContact() : "");
        edit_shuinum.setText(HyUtil.isNoEmpty(bean.getDuty_sn()) ? bean.getDuty_sn() : "");
        edit_contactway.setText(HyUtil.isNoEmpty(bean.getTel()) ? bean.getTel() : "");
        // The saved address is the picked area, a space, then the detail (see requestData).
        String address = HyUtil.isNoEmpty(bean.getAddress()) ? bean.getAddress() : "";
        // Area is everything before the last space and detail everything after it, so "P C D 12"
        // gives "P C D" and "12". With no space, lastIndexOf is -1, so the area is empty and the
        // detail is the whole string.
        txt_address.setText(address.substring(0, Math.max(0, address.lastIndexOf(' '))));
        txt_addressdetail.setText(address.substring(address.lastIndexOf(' ') + 1));

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.txt_address:
                //选择地址
                pvOptions.show();
                break;
            case R.id.btn_add:
                requestData();
                break;
        }
    }

    private void initPicker() {
        pvOptions = new OptionsPickerView<>(this);
        // The file is read through JsonFileReader and parsed into the three list fields before
        // setPicker uses them.
        String province_data_json = JsonFileReader.getJson(this, "province_data.json");//获得json文件中的数据
        parseJson(province_data_json);//解析json数据

        // The three lists are parallel: index i is a province, cityList.get(i) holds its cities,
        // and districtList.get(i).get(j) holds the districts of city j. The wheels do not wrap and
        // start at the first entry.
        pvOptions.setPicker(provinceBeanList, cityList, districtList, true);
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx;
                String city = provinceBeanList.get(options1).getPickerViewText();
                // For these municipalities and special regions the city level is left out of the
                // text, which gives province and district only; elsewhere all three levels are
                // joined by spaces.
                if ("北京市".equals(city) || "上海市".equals(city) || "天津市".equals(city) ||
                        "重庆市".equals(city) || "澳门".equals(city) || "香港".equals(city)) {

                    //省 区
                    tx = provinceBeanList.get(options1).getPickerViewText()
                            + " " +
                            districtList.get(options1).get(option2).get(options3);
                } else {
                    tx = provinceBeanList.get(options1).getPickerViewText()
                            + " " +
                            cityList.get(options1).get(option2)
                            + " " +
                            districtList.get(options1).get(option2).get(options3);
                }
                txt_address.setText(tx);
            }
        });
    }

    public void parseJson(String json) {
        try {
            // Each province object needs a "name" string and a "city" array whose objects carry a
            // "name" and an "area" array of district names.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject provinceObject = jsonArray.optJSONObject(i);
                String provinceName = provinceObject.getString("name");
                provinceBeanList.add(new ProvinceBean(provinceName));
                //该省的城市列表（第二级）
                JSONArray cityArray = provinceObject.optJSONArray("city");
                // Fresh lists for each province and each city keep lists already added from being
                // changed by later iterations.
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                //遍历该省份的所有城市
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObject = cityArray.optJSONObject(j);
                    String cityName = cityObject.optString("name");
                    cities.add(cityName);

                    //城市对应的区县列表（第三级）
                    district = new ArrayList<>();
                    JSONArray areaArray = cityObject.optJSONArray("area");
                    //遍历该城市对应的所有区县
                    for (int k = 0; k < areaArray.length(); k++) {
                        String areaName = areaArray.getString(k);
                        district.add(areaName);
                    }
                    districts.add(district);
                }
                districtList.add(districts);
                cityList.add(cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
