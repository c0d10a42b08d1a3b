/*
 * Records audio with MediaRecorder into an AMR file named after the current time in milliseconds.
 * recorder doubles as the state flag: non-null means recording, so btn_record toggles between
 * startRecord and stopRecord, and stopRecord sets it back to null. tick reposts itself every
 * second to show the elapsed time as mm:ss until stopRecord removes it. onDestroy stops a running
 * recording so the microphone and the callback are released.
 */
package com.example.cdlinglu.rent.ui.order;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.hy.frame.util.MyToast;

import java.io.File;
import java.util.Locale;

/**
 * A voice remark for an order. btn_record starts and stops recording into a file in the cache
 * directory while txt_time counts; btn_ensure returns the file's path as "C_FLAG".
 */
public class AddvoiceActivity extends BaseActivity {
    private TextView txt_time, btn_record;
    private MediaRecorder recorder;
    private File file;
    /**
     * Taken from elapsedRealtime, which wall-clock changes don't affect, so the counter stays
     * steady.
     */
    private long start;
    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // For example, 125000 ms elapsed gives 125 s, shown as 02:05; past 99 minutes the
            // minutes field simply grows wider.
            long seconds = (SystemClock.elapsedRealtime() - start) / 1000;
            txt_time.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself; only handler.removeCallbacks in stopRecord ends this loop.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int initLayoutId() {
        return R.layout.act_addvoice;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_addvoice, 0);
        txt_time = getView(R.id.txt_time);
        btn_record = getViewAndClick(R.id.btn_record);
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
            case R.id.btn_record:
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            case R.id.btn_ensure:
                // Stops first so the file is finished before its path is handed back; if stopping
                // fails, file is cleared and the toast below asks for a recording.
                if (recorder != null) {
                    stopRecord();
                }
                if (file == null) {
                    MyToast.show(context, "请先录音");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("C_FLAG", file.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void startRecord() {
        // Each recording gets a new file; earlier files in the cache directory are not deleted
        // here.
        File out = new File(getCacheDir(), System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then format, then encoder and output file, then
        // prepare and start. Any other order throws IllegalStateException.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(out.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any failure the recorder is released and nulled, so the button still reads as not
            // recording, and file keeps its earlier value, so an earlier recording can still be
            // returned.
            recorder.release();
            recorder = null;
            MyToast.show(context, "录音失败");
            return;
        }
        start = SystemClock.elapsedRealtime();
        handler.post(tick);
        btn_record.setText("点击停止");
        // Set only after start succeeded, so file never points at a recording that never began.
        file = out;
    }

    private void stopRecord() {
        handler.removeCallbacks(tick);
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when
            // stopped right after starting; that file is unusable, so it is dropped.
            recorder.stop();
        } catch (RuntimeException e) {
            file = null;
        }
        // Released even after a failed stop, so the microphone is freed in both cases.
        recorder.release();
        recorder = null;
        btn_record.setText("点击录音");
    }

    @Override
    protected void onDestroy() {
        // Leaving in mid-recording still stops the tick and frees the recorder.
        if (recorder != null) {
            stopRecord();
        }
        super.onDestroy();
    }
}
