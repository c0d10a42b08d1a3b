/*
 * Lets the user pick a place by keyword, using Baidu suggestion search while the box has text and
 * a local history of earlier picks, stored with xUtils DbUtils, while it is empty. Typing sends
 * the keyword and the city from the bundle to requestSuggestion; the answer arrives in
 * onGetSuggestionResult, which rebuilds datas and calls updateUI. datas is shared by both modes,
 * so onItemClick and deleteAll act on whichever rows were loaded last. Picking a row returns its
 * city, district and key as the activity result, saves it to history and finishes. Each database
 * helper opens db on first use.
 */
package com.example.cdlinglu.rent.ui.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.adapter.MapSearchAdapter;
import com.example.cdlinglu.rent.bean.MapSearchBean;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity implements OnGetSuggestionResultListener, AdapterView.OnItemClickListener {
    private EditText edit_search;
    private ListView list;
    private TextView txt_clean;
    /**
     * Stays empty unless the bundle carries C_FLAG; it is sent with every suggestion request to
     * limit the search to that city.
     */
    private String city = "";
    /**
     * Created in initView and released in onDestroy, so no request can be made before initView has
     * run.
     */
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Holds the rows last loaded, either history rows from the database or live suggestions; click
     * positions index into it.
     */
    private List<MapSearchBean> datas;
    private MapSearchAdapter adapter;
    private TextView txtnodata;
    private ImageView img_cancle;
    /**
     * Opened lazily on the file named by dbName by whichever of add, deleteAll, delete or query
     * runs first.
     */
    private DbUtils db;
    private final String dbName = "searchin.db";

    @Override
    public int initLayoutId() {
        return R.layout.act_mapsearch;
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        hideHeader();
        // Checking the bundle before reading C_FLAG leaves city empty when the caller passes none.
        if(getBundle()!=null&&getBundle().getString("C_FLAG")!=null)
        {
            city=getBundle().getString("C_FLAG");
        }
        edit_search = getViewAndClick(R.id.edit_search);
        edit_search.addTextChangedListener(textWatcher);
        list = getView(R.id.list);
        txtnodata = getView(R.id.txt_nodata);
        img_cancle = getViewAndClick(R.id.img_cancle);
        list.setOnItemClickListener(this);
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        txt_clean = getViewAndClick(R.id.txt_clean);
        setOnClickListener(R.id.img_back);
    }

    @Override
    public void initData() {
        datas = new ArrayList<MapSearchBean>();
        // Starts in history mode: query replaces the empty list with the stored rows and draws
        // them.
        query();
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
        // The first call creates the adapter and binds it to the list; later calls only hand it
        // the current datas.
        if (adapter == null) {
            adapter = new MapSearchAdapter(context, datas);
            list.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_cancle:
                // Setting the text to empty fires onTextChanged with length 0, which hides this
                // button and reloads the history.
                edit_search.setText("");
                edit_search.setHint("输入详细地址进行搜索");
                break;
            case R.id.txt_clean:
                // Removes the rows currently in datas, then query reloads the now-empty table and
                // shows the no-history text.
                deleteAll();
                query();
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change starts from an empty list, so nothing from the previous mode is kept in
            // datas.
            datas = new ArrayList<>();
            if (s.length() != 0) {
                img_cancle.setVisibility(View.VISIBLE);
                // Asynchronous: no rows change here, the answer comes back through
                // onGetSuggestionResult.
                mSuggestionSearch
                        .requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(city));
            } else {
                img_cancle.setVisibility(View.GONE);
                query();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // An answer that comes after the box was cleared is dropped, so the history stays alone.
        if (edit_search.length() == 0) {
            return;
        }
        // Suggestions are not history, so the clear-history button is hidden while they are shown.
        txt_clean.setVisibility(View.GONE);
        // A null result or a null suggestion list shows the no-data text in place of the list.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            txtnodata.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            return;
        }
        txtnodata.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        // Each answer replaces the rows of the one before, so a late answer to an earlier
        // keyword is not mixed with the rows of the current one.
        datas = new ArrayList<>();
        // Each suggestion is copied into a MapSearchBean with its city, district, key and uid,
        // keeping the server's order.
        for (int i = 0; i < suggestionResult.getAllSuggestions().size(); i++) {
            String city = suggestionResult.getAllSuggestions().get(i).city;
            String district = suggestionResult.getAllSuggestions().get(i).district;
            String key = suggestionResult.getAllSuggestions().get(i).key;
            String uid = suggestionResult.getAllSuggestions().get(i).uid;
            MapSearchBean mapSearchBean = new MapSearchBean();
            mapSearchBean.setCity(city);
            mapSearchBean.setDistrict(district);
            mapSearchBean.setKey(key);
            mapSearchBean.setUid(uid);
            if (mapSearchBean != null) {
                datas.add(mapSearchBean);
            }
        }
        updateUI();
    }

    @Override
    protected void onDestroy() {
        // Releases the search object before the base class tears the activity down.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The caller reads these three extras from the result intent; uid is not returned.
        intent.putExtra("city", datas.get(position).getCity());
        intent.putExtra("district", datas.get(position).getDistrict());
        intent.putExtra("key", datas.get(position).getKey());
        setResult(RESULT_OK, intent);
        // Saving after setResult and before finish means the picked place appears in history next
        // time the screen opens.
        add(datas.get(position));
        finish();
    }

    /**
     * 插入一条数据
     *
     * @param bean
     */
    private void add(MapSearchBean bean) {
        if (db == null) {
            db = DbUtils.create(this, dbName);
        }
        try {
            // A DbException is only logged; the pick is still returned but is not added to
            // history.
            db.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有条数据
     */
    private void deleteAll() {
        if (db == null) {
            db = DbUtils.create(this, dbName);
        }
        try {
            // Deletes only the beans held in datas, which here are the history rows loaded by
            // query.
            db.deleteAll(datas);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定的一条数据
     */
    private void delete(int position) {
        if (db == null) {
            db = DbUtils.create(this, dbName);
        }
        try {
            // Removes the stored row whose id equals the uid of the row at the given position.
            db.deleteById(MapSearchBean.class, datas.get(position).getUid());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有
     */
    private void query() {
        if (db == null) {
            db = DbUtils.create(this, dbName);
        }
        try {
            // findAll can give null or an empty list; both lead to the no-history state below.
            datas = db.findAll(MapSearchBean.class);
            if (datas != null && datas.size() != 0) {
                txt_clean.setVisibility(View.VISIBLE);
                list.setVisibility(View.VISIBLE);
                txtnodata.setVisibility(View.GONE);
            } else {
                txt_clean.setVisibility(View.GONE);
                list.setVisibility(View.GONE);
                txtnodata.setVisibility(View.VISIBLE);
                txtnodata.setText("没有历史记录");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Runs even after a DbException, so the list is redrawn with whatever datas holds.
        updateUI();
    }
}
