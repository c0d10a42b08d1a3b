/*
 * Collects a bug report: a description, the phone model and up to four photos from the camera or
 * gallery, then posts them as a multipart request to the FEEDBACK endpoint. Tapping a photo slot
 * sets that slot's flag and records its number in position, and PicSelecterDialog starts either
 * the camera or the gallery. onActivityResult then shrinks the chosen image, shows it in that
 * slot, saves a JPEG copy through saveBitmap and reveals the next slot. The saved paths in imgurl1
 * to imgurl4 are what requestData uploads.
 */
package com.example.cdlinglu.rent.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.PicSelecterDialog;
import com.example.cdlinglu.rent.utils.ComUtil;
import com.example.cdlinglu.rent.utils.ImageCompressUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.util.PermissionUtils;
import com.hy.http.AjaxParams;
import com.yolanda.nohttp.FileBinary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BugActivity extends BaseActivity {
    private ImageView img1, img2, img3, img4;
    private EditText edit_contactway, edit_enter;

    // 是否是图片选择框
    private boolean flag1 = false, flag2 = false, flag3 = false, flag4 = false;
    /**
     * The slot, 1 to 4, that the next camera or gallery result belongs to. It is 0 until a slot
     * has been tapped.
     */
    private int position = 0;
    /**
     * saveBitmap writes here when external storage is mounted. Otherwise IN_PATH is appended to
     * the app's private files directory.
     */
    private final static String SD_PATH = "/sdcard/dskqxt/pic/";
    private final static String IN_PATH = "/dskqxt/pic/";
    /**
     * Camera shots are written here under the timestamp name kept in camera_photo_name.
     * onActivityResult uses that name to find the file again.
     */
    private String camera_path = Environment.getExternalStorageDirectory().toString() + "/Photo_LJ/";
    private String camera_photo_name;
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private int CAMERA = 98;
    private int PICK = 99;
    private int width;
    /**
     * Absolute paths of the saved JPEG copies, one per slot. A null path means the slot is empty,
     * and it is left out of the upload.
     */
    private String imgurl1, imgurl2, imgurl3, imgurl4;

    @Override
    public int initLayoutId() {
        return R.layout.act_bug;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_bug, 0);
        img1 = getViewAndClick(R.id.img1);
        img2 = getViewAndClick(R.id.img2);
        img3 = getViewAndClick(R.id.img3);
        img4 = getViewAndClick(R.id.img4);

        width = getResources().getDisplayMetrics().widthPixels;
        // Each slot is a square of half the screen width minus 5 pixels. On a 1080-pixel display
        // that is 535 by 535.
        img1.getLayoutParams().width = width / 2 - 5;
        img1.getLayoutParams().height = width / 2 - 5;

        img2.getLayoutParams().width = width / 2 - 5;
        img2.getLayoutParams().height = width / 2 - 5;

        img3.getLayoutParams().width = width / 2 - 5;
        img3.getLayoutParams().height = width / 2 - 5;

        img4.getLayoutParams().width = width / 2 - 5;
        img4.getLayoutParams().height = width / 2 - 5;

        edit_enter = getView(R.id.edit_enter);
        edit_contactway = getView(R.id.edit_contactway);
        setOnClickListener(R.id.settings_commit);

        // Write access to external storage is asked for as soon as the screen is built, before any
        // photo is saved.
        initPermission();

    }



    @Override
    public void initData() {
    }

    /**
     * 请求网络
     */
    @Override
    public void requestData() {
        String content = edit_enter.getText().toString();
        // The description is checked first, then the phone model. The first empty field stops with
        // a toast before any upload is built.
        if(HyUtil.isEmpty(content)){
            MyToast.show(context,"请输入您要反馈的bug和问题");
        }else {
            String xinghao = edit_contactway.getText().toString();
            if(HyUtil.isEmpty(xinghao)){
                MyToast.show(context,"请您输入手机的型号^_^");
            }else {
                AjaxParams params=new AjaxParams();
                params.put("content",content);
                // The phone model, typed into the contact field, is sent under the leixing key.
                params.put("leixing",xinghao);
                params.put("token", ComUtil.getUserToken(context));
                if (imgurl1 != null) {
                    // up=1 is added only when the first slot holds a photo; the other slots add
                    // their files without it.
                    params.put("up","1");
                    File mFile = new File(imgurl1);
                    // Each photo becomes a FileBinary part named after its saved file and typed
                    // image/jpeg. The keys pic1 to pic4 match slots 1 to 4.
                    params.put("pic1", new FileBinary(mFile, mFile.getName(), "image/jpeg"));
                }

                if (imgurl2 != null) {
                    File mFile = new File(imgurl2);
                    params.put("pic2", new FileBinary(mFile, mFile.getName(), "image/jpeg"));
                }
                if (imgurl3 != null) {
                    File mFile = new File(imgurl3);
                    params.put("pic3", new FileBinary(mFile, mFile.getName(), "image/jpeg"));
                }

                if (imgurl4 != null) {
                    File mFile = new File(imgurl4);
                    params.put("pic4", new FileBinary(mFile, mFile.getName(), "image/jpeg"));
                }
                getClient().setShowDialog(true);
                getClient().post(R.string.FEEDBACK,params,String.class);
            }
        }

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        MyToast.show(context,"反馈成功");
        // Closing on success discards the form and the saved paths once the server has accepted
        // the report.
        finish();
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }

    /**
     * 更新界面
     */
    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img1:
                flag1 = true;
                showDlg();
                // position is set after the dialog is shown. This still works because the choice
                // only comes back later, through onActivityResult.
                position = 1;
                break;
            case R.id.img2:
                flag2 = true;
                showDlg();
                position = 2;
                break;
            case R.id.img3:
                flag3 = true;
                showDlg();
                position = 3;
                break;
            case R.id.img4:
                flag4 = true;
                showDlg();
                position = 4;
                break;
            case R.id.settings_commit:

                requestData();


                break;
        }
    }

    private void showDlg() {
        PicSelecterDialog picDialog = new PicSelecterDialog(context);
        picDialog.show();
        picDialog.setListener(new PicSelecterDialog.PicSelecteListener() {
            @Override
            public void Camera() {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                //获取SD卡目录
                File path = new File(camera_path);
                if (!path.exists()) {
                    path.mkdirs();
                }
                //为新照片命名
                //图片名称 时间戳
                camera_photo_name = System.currentTimeMillis() + ".jpg";
                File file = new File(path, camera_photo_name);

                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(context, "com.example.cdlinglu.rent.fileProvider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }

                //指定存储路径，这样就可以保存原图了
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // The camera result carries no image; the photo is already at camera_path plus
                // camera_photo_name.
                startActivityForResult(intent, CAMERA);
            }

            @Override
            public void Xiangce() {
                //用户选择相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery returns the chosen item's content Uri in the result Intent, and
                // onActivityResult resolves it to a file path.
                startActivityForResult(intent, PICK);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == Activity.RESULT_OK) {
            //外部存储的图片地址
            String[] projection = {MediaStore.Images.Media.DATA};
            // The DATA column gives the image's path on disk, which ImageCompressUtil needs.
            // managedQuery ties the cursor's lifecycle to this activity.
            Cursor cursor = managedQuery(data.getData(), projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String picPath = cursor.getString(column_index);
                MyLog.e(picPath);
                //原图压缩成720 * 1280
                Bitmap bitmap = ImageCompressUtil.compressBySize(picPath, 720, 1280);
                // Only the slot whose flag is set and whose number equals position is filled.
                // Filling slot n makes slot n+1 visible, so slots open one after another, and slot
                // 4 opens nothing.
                if (flag1 && position == 1) {
                    img1.setImageBitmap(bitmap);
                    imgurl1 = saveBitmap(context, bitmap);
                    img2.setVisibility(View.VISIBLE);
                }
                if (flag2 && position == 2) {
                    img2.setImageBitmap(bitmap);
                    imgurl2 = saveBitmap(context, bitmap);
                    img3.setVisibility(View.VISIBLE);
                }
                if (flag3 && position == 3) {
                    img3.setImageBitmap(bitmap);
                    imgurl3 = saveBitmap(context, bitmap);
                    img4.setVisibility(View.VISIBLE);
                }
                if (flag4 && position == 4) {
                    img4.setImageBitmap(bitmap);
                    imgurl4 = saveBitmap(context, bitmap);
                }


                try {
                    // Below API 14 the cursor is closed here. From API 14 on, a managed cursor is
                    // left to the activity. Build.VERSION.SDK is a string, which is why it is
                    // parsed inside a catch.
                    if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Log.e("", "error:" + e);
                }
            }
        }


        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {
            // The file path is rebuilt from camera_path and the name chosen when the capture
            // started.
            Bitmap bm = ImageCompressUtil.compressBySize(camera_path + "/" + camera_photo_name, 720, 1280);
            // The same slot rules as the gallery branch apply here.
            if (flag1 && position == 1) {
                img1.setImageBitmap(bm);
                imgurl1 = saveBitmap(context, bm);
                img2.setVisibility(View.VISIBLE);
            }
            if (flag2 && position == 2) {
                img2.setImageBitmap(bm);
                imgurl2 = saveBitmap(context, bm);
                img3.setVisibility(View.VISIBLE);
            }
            if (flag3 && position == 3) {
                img3.setImageBitmap(bm);
                imgurl3 = saveBitmap(context, bm);
                img4.setVisibility(View.VISIBLE);
            }
            if (flag4 && position == 4) {
                img4.setImageBitmap(bm);
                imgurl4 = saveBitmap(context, bm);
            }
        }
    }

    /**
     * A random UUID names each saved copy, so each save gets a new file name.
     */
    private static String generateFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * 保存图片
     */
    public static String saveBitmap(Context context, Bitmap mBitmap) {


        // Returns the absolute path of a new JPEG holding the bitmap, or null when creating or
        // writing the file throws an IOException. Callers store this result straight into the
        // slot's path.
        String savePath;


        //判断SD卡是否存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //存储到SD卡

            savePath = SD_PATH;
        } else {
            //存储到内存
            savePath = context.getApplicationContext().getFilesDir()
                    .getAbsolutePath()
                    + IN_PATH;
        }
        File filePic;
        try {


            filePic = new File(savePath + generateFileName() + ".jpg");
            if (!filePic.exists()) {
                // Creating the parent folders first lets the first save succeed even when the pic
                // folder does not exist yet.
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            // Quality 100 keeps the JPEG loss as low as possible; the caller has already shrunk
            // the bitmap with compressBySize.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return filePic.getAbsolutePath();
    }

    private void initPermission() {
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1 here must match the 1 passed to
        // PermissionUtils.onRequestPermissionsResult below.
        PermissionUtils.requestPermission(this, permissions, 1);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // The result goes to PermissionUtils with that same code before the base class sees it.
        PermissionUtils.onRequestPermissionsResult(this, 1, permissions,
                grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
