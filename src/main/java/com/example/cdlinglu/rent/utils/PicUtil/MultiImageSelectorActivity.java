/*
 * initView reads the limit and the preselected paths and attaches ImageAdapter to the still empty
 * images list; initData then fills images from MediaStore and refreshes. The selected list is
 * shared: item taps change it, the adapter reads it to mark check boxes, and btn_commit returns
 * it.
 */
package com.example.cdlinglu.rent.utils.PicUtil;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.hy.frame.adapter.MyBaseAdapter;
import com.hy.frame.util.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "max_select_count" pictures among those on the device, newest first. The paths of
 * "default_list" start selected; a tap selects or unselects a picture. btn_commit returns all the
 * selected paths as "select_result".
 */
public class MultiImageSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 9 when the caller gives no "max_select_count".
     */
    private int max;
    /**
     * Preselected paths stay in the list even when they are not among the device's pictures, and
     * they still count toward max and are returned.
     */
    private ArrayList<String> selected;
    /**
     * Filled in place by initData after the adapter has been given it.
     */
    private List<String> images = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.act_multiimage;
    }

    @Override
    public void initView() {
        setTitle("选择图片");
        setHeaderLeft(R.mipmap.app_ico_back);
        max = getIntent().getIntExtra("max_select_count", 9);
        selected = getIntent().getStringArrayListExtra("default_list");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        GridView grid = getView(R.id.grid);
        adapter = new ImageAdapter(context, images);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        setOnClickListener(R.id.btn_commit);
    }

    @Override
    public void initData() {
        // Only the DATA column is fetched, ordered by DATE_ADDED descending; a null cursor leaves
        // the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Index 0 is DATA, the only column in the projection.
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        updateUI();
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
        adapter.refresh(images);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        // contains and remove compare by String equality, so a preselected path equal to a device
        // path toggles like any other.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < max) {
            selected.add(path);
        } else {
            MyToast.show(context, "最多选择" + max + "张图片");
            return;
        }
        // Redraw so getView reads selected again and updates the check boxes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                Intent intent = new Intent();
                // Paths come back in selection order: the preselected ones first, then those
                // tapped.
                intent.putStringArrayListExtra("select_result", selected);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    class ImageAdapter extends MyBaseAdapter<String> {
        ImageAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View v, ViewGroup group) {
            if (v == null) {
                // A row is inflated only when the grid has none to reuse.
                v = inflate(R.layout.item_multiimage);
            }
            String path = getItem(position);
            ComUtil.displayImage(getContext(), getView(v, R.id.img), "file://" + path);
            // Set on every bind, because a reused row still shows the selection state of the
            // picture it showed before.
            getView(v, R.id.check_box).setSelected(selected.contains(path));
            return v;
        }
    }
}
