/*
 * Estimates a price on the spot for three kinds of booking: station transfer, tour charter and
 * city charter. Choosing a mode in UseCarDialog shows that mode's panel. Each area dialog, seat
 * dialog and text watcher fills one input; if the mode's other inputs are also filled, it calls
 * the matching price method, which writes the amount into txt_money. Otherwise txt_money shows a
 * prompt for the first missing input. The season flag and the start-area flag are fields shared by
 * these callbacks and read by the price methods.
 */
package com.example.cdlinglu.rent.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cdlinglu.rent.Interface.NumListener;
import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.common.BaseActivity;
import com.example.cdlinglu.rent.dialog.EndAreaDialog;
import com.example.cdlinglu.rent.dialog.SeatDialog;
import com.example.cdlinglu.rent.dialog.StartAreaDialog;
import com.example.cdlinglu.rent.dialog.UseCarDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.view.KeyValueView;

import java.util.Calendar;

/**
 * 平台报价
 */
public class GujiaActivity extends BaseActivity {
    private KeyValueView kv_useway;
    private LinearLayout lly_jiesongzhan;
    private KeyValueView kv_startarea, kv_endarea;
    private KeyValueView kv_seatnum_jesongzhan;
    private LinearLayout lly_baoche;
    private KeyValueView kv_seatnum_baoche;
    private TextView txt_money;
    /**
     * One seat picker per mode, each created once in initView. The listener of each is replaced
     * every time its row is tapped, and the chosen seat count is written into that mode's
     * KeyValueView, whose text the price code later parses as an int.
     */
    private SeatDialog seatDialog, seatbaocheDialog, shineibaochedialog;
    private int flag;//1市区，2滨海新区
    private EditText edit_distance, edit_daynum, edit_shineidistance, edit_shineidaynum;
    private TextView txt_jijie;
    /**
     * Set once in initView from the current month and read only by the tour-charter price, where
     * true selects the higher daily rate.
     */
    private boolean wangji;
    private LinearLayout lly_shineibaoche;
    private KeyValueView kv_shineiseatnum_baoche;

    @Override
    public int initLayoutId() {
        return R.layout.act_gujia;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_platformbaojia, 0);

        seatDialog = new SeatDialog(context);
        seatbaocheDialog = new SeatDialog(context);
        shineibaochedialog = new SeatDialog(context);
        txt_money = getView(R.id.txt_money);
        txt_jijie = getView(R.id.txt_jijie);
        kv_useway = getViewAndClick(R.id.kv_useway);
        lly_jiesongzhan = getView(R.id.lly_jiesongzhan);
        kv_startarea = getViewAndClick(R.id.kv_startarea);
        kv_endarea = getViewAndClick(R.id.kv_endarea);
        kv_seatnum_jesongzhan = getViewAndClick(R.id.kv_seatnum_jesongzhan);

        lly_baoche = getView(R.id.lly_baoche);
        kv_seatnum_baoche = getViewAndClick(R.id.kv_seatnum_baoche);

        edit_distance = getView(R.id.edit_distance);
        // The tour charter watches both its distance and its day count, while the city charter
        // watches only its day count, because its price is computed from days and seats alone.
        edit_distance.addTextChangedListener(baochetotaldis);
        edit_daynum = getView(R.id.edit_daynum);
        edit_daynum.addTextChangedListener(baochetotalday);

        edit_shineidistance = getView(R.id.edit_shineidistance);
        edit_shineidaynum = getView(R.id.edit_shineidaynum);
        edit_shineidaynum.addTextChangedListener(shineitotalday);
        lly_shineibaoche = getViewAndClick(R.id.lly_shineibaoche);
        kv_shineiseatnum_baoche = getViewAndClick(R.id.kv_shineiseatnum_baoche);

        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January. Months 4 to 10 inclusive
        // set wangji: July is 6 + 1 = 7 and sets it true, while November is 10 + 1 = 11 and sets
        // it false.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (month >= 4 && month <= 10) {
            txt_jijie.setText("当前旺季");
            wangji = true;
        } else {
            txt_jijie.setText("当前淡季");
            wangji = false;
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
            // Switching mode only changes which panel is visible and resets txt_money to that
            // mode's first prompt. Values already picked in the other panels stay in their views.
            case R.id.kv_useway:
                UseCarDialog dialog = new UseCarDialog(context, new UseCarDialog.PayListener() {
                    @Override
                    public void jiesongzhan() {
                        kv_useway.getTxtValue().setText("接送站");
                        lly_jiesongzhan.setVisibility(View.VISIBLE);
                        lly_baoche.setVisibility(View.GONE);
                        lly_shineibaoche.setVisibility(View.GONE);
                        txt_money.setText("请选择起点");
                    }

                    @Override
                    public void baoche() {
                        kv_useway.getTxtValue().setText("旅游包车");
                        lly_baoche.setVisibility(View.VISIBLE);
                        lly_jiesongzhan.setVisibility(View.GONE);
                        lly_shineibaoche.setVisibility(View.GONE);
                        txt_money.setText("请输入总里程数");
                    }

                    @Override
                    public void shineibaoche() {
                        kv_useway.getTxtValue().setText("市内包车");
                        lly_baoche.setVisibility(View.GONE);
                        lly_jiesongzhan.setVisibility(View.GONE);
                        lly_shineibaoche.setVisibility(View.VISIBLE);
                        txt_money.setText("请输入用车天数");
                    }
                });
                dialog.show();
                break;
            //市区  滨海新区
            case R.id.kv_startarea:
                StartAreaDialog startAreaDialog = new StartAreaDialog(context, new StartAreaDialog.PayListener() {
                    @Override
                    public void xinqu() {
                        flag = 2;
                        kv_startarea.getTxtValue().setText("滨海新区");
                        String endarea = kv_endarea.getTxtValue().getText().toString();
                        String seatnum = kv_seatnum_jesongzhan.getTxtValue().getText().toString();
                        if (HyUtil.isNoEmpty(endarea) && HyUtil.isNoEmpty(seatnum)) {
                            getSeatnumPrice(seatnum);
                        } else if (HyUtil.isEmpty(endarea)) {
                            txt_money.setText("请选择终点");
                        } else {
                            txt_money.setText("请选择座位数");
                        }
                    }

                    @Override
                    public void shiqu() {
                        flag = 1;
                        kv_startarea.getTxtValue().setText("市区");
                        String endarea = kv_endarea.getTxtValue().getText().toString();
                        String seatnum = kv_seatnum_jesongzhan.getTxtValue().getText().toString();
                        if (HyUtil.isNoEmpty(endarea) && HyUtil.isNoEmpty(seatnum)) {
                            getSeatnumPrice(seatnum);
                        } else if (HyUtil.isEmpty(endarea)) {
                            txt_money.setText("请选择终点");
                        } else {
                            txt_money.setText("请选择座位数");
                        }
                    }
                });
                startAreaDialog.show();
                break;
            //天津
            case R.id.kv_endarea:
                EndAreaDialog endAreaDialog = new EndAreaDialog(context, new EndAreaDialog.PayListener() {
                    @Override
                    public void tianjing() {
                        kv_endarea.getTxtValue().setText("天津站");
                        String startarea = kv_startarea.getTxtValue().getText().toString();
                        String seatnum = kv_seatnum_jesongzhan.getTxtValue().getText().toString();
                        if (HyUtil.isNoEmpty(startarea) && HyUtil.isNoEmpty(seatnum)) {
                            getSeatnumPrice(seatnum);
                        } else if (HyUtil.isEmpty(startarea)) {
                            txt_money.setText("请选择起点");
                        } else {
                            txt_money.setText("请选择座位数");
                        }
                    }

                    @Override
                    public void tianjingxi() {
                        kv_endarea.getTxtValue().setText("天津西站");
                        String startarea = kv_startarea.getTxtValue().getText().toString();
                        String seatnum = kv_seatnum_jesongzhan.getTxtValue().getText().toString();
                        if (HyUtil.isNoEmpty(startarea) && HyUtil.isNoEmpty(seatnum)) {
                            getSeatnumPrice(seatnum);
                        } else if (HyUtil.isEmpty(startarea)) {
                            txt_money.setText("请选择起点");
                        } else {
                            txt_money.setText("请选择座位数");
                        }
                    }

                    @Override
                    public void tianjingjichang() {
                        kv_endarea.getTxtValue().setText("天津机场");
                        String startarea = kv_startarea.getTxtValue().getText().toString();
                        String seatnum = kv_seatnum_jesongzhan.getTxtValue().getText().toString();
                        if (HyUtil.isNoEmpty(startarea) && HyUtil.isNoEmpty(seatnum)) {
                            getSeatnumPrice(seatnum);
                        } else if (HyUtil.isEmpty(startarea)) {
                            txt_money.setText("请选择起点");
                        } else {
                            txt_money.setText("请选择座位数");
                        }
                    }

                });
                endAreaDialog.show();
                break;
            // Picking seats prices the transfer once both areas are set. If either is missing, the
            // end area is asked for first.
            case R.id.kv_seatnum_jesongzhan:
                seatDialog.setNumListener(new NumListener() {
                    @Override
                    public void CarNumClick(String seatnum, String carnum) {
                        kv_seatnum_jesongzhan.getTxtValue().setText(seatnum);
                        String endarea = kv_endarea.getTxtValue().getText().toString();
                        String startarea = kv_startarea.getTxtValue().getText().toString();
                        if (HyUtil.isNoEmpty(endarea) && HyUtil.isNoEmpty(startarea)) {
                            getSeatnumPrice(seatnum);
                        } else if (HyUtil.isEmpty(endarea)) {
                            txt_money.setText("请选择终点");
                        } else {
                            txt_money.setText("请选择起点");
                        }
                    }
                });
                seatDialog.show();
                break;
            // The distance and the day count must already be typed; the seat count itself comes
            // from the dialog.
            case R.id.kv_seatnum_baoche:
                seatbaocheDialog.setNumListener(new NumListener() {
                    @Override
                    public void CarNumClick(String seatnum, String carnum) {
                        kv_seatnum_baoche.getTxtValue().setText(seatnum);
                        String dis = edit_distance.getText().toString();
                        String day = edit_daynum.getText().toString();
                        if (HyUtil.isNoEmpty(dis) && HyUtil.isNoEmpty(day)) {
                            getSeatnum_BaochePrice(dis, day, seatnum);
                        } else if (HyUtil.isEmpty(dis)) {
                            txt_money.setText("请输入总里程数");
                        } else {
                            txt_money.setText("请输入用车天数");
                        }
                    }
                });
                seatbaocheDialog.show();
                break;
            // Only the day count is required here besides the chosen seat count.
            case R.id.kv_shineiseatnum_baoche:
                shineibaochedialog.setNumListener(new NumListener() {
                    @Override
                    public void CarNumClick(String seatnum, String carnum) {
                        kv_shineiseatnum_baoche.getTxtValue().setText(seatnum);
                        String dis = edit_shineidistance.getText().toString();
                        String day = edit_shineidaynum.getText().toString();
                        if (HyUtil.isNoEmpty(day)) {
                            getSeatnum_shineiBaochePrice(dis, day, seatnum);
                        } else {
                            txt_money.setText("请输入用车天数");

                        }
                    }
                });
                shineibaochedialog.show();
                break;
        }
    }


    /**
     * 市内包车
     **/
    TextWatcher shineitotalday = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the day field's new text. An emptied field leaves the last amount or prompt in
            // txt_money as it was. Besides the days, the city charter needs just a seat count, so
            // that is the only prompt.
            if (s.length() != 0) {
                String seatnum = kv_shineiseatnum_baoche.getTxtValue().getText().toString();
                String day = edit_shineidaynum.getText().toString();
                String dis = edit_shineidistance.getText().toString();
                if (HyUtil.isNoEmpty(seatnum) && HyUtil.isNoEmpty(day)) {
                    getSeatnum_shineiBaochePrice(dis, day, seatnum);
                } else {
                    txt_money.setText("请选择座位数");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * 包车里程
     **/

    TextWatcher baochetotaldis = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke in the distance field. When seats or days are missing, days
            // are asked for before seats; clearing the field leaves txt_money as it was.
            if (s.length() != 0) {
                String seatnum = kv_seatnum_baoche.getTxtValue().getText().toString();
                String day = edit_daynum.getText().toString();
                String dis = edit_distance.getText().toString();
                if (HyUtil.isNoEmpty(seatnum) && HyUtil.isNoEmpty(day)) {
                    getSeatnum_BaochePrice(dis, day, seatnum);
                } else {
                    if (HyUtil.isEmpty(day)) {
                        txt_money.setText("请输入用车天数");
                    } else {
                        txt_money.setText("请选择座位数");
                    }
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 包车天数
     **/
    TextWatcher baochetotalday = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the distance watcher for the day field: when seats or distance are missing,
            // distance is asked for first.
            if (s.length() != 0) {
                String seatnum = kv_seatnum_baoche.getTxtValue().getText().toString();
                String day = edit_daynum.getText().toString();
                String dis = edit_distance.getText().toString();
                if (HyUtil.isNoEmpty(seatnum) && HyUtil.isNoEmpty(dis)) {
                    getSeatnum_BaochePrice(dis, day, seatnum);
                } else {
                    if (HyUtil.isEmpty(dis)) {
                        txt_money.setText("请输入总里程数");
                    } else {
                        txt_money.setText("请选择座位数");
                    }
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The total is days times a daily rate chosen by seat band: 7–15 seats 650, 17–23 800, 29–33
     * 850, 37–45 900 and 49–55 1000. Example: 30 seats for 3 days gives 3 × 850 = 2550.0, shown as
     * ￥2550.0. A seat count between bands, such as 16, keeps the rate at 0 and shows ￥0.0.
     * Integer.parseInt throws NumberFormatException on text that is not an integer.
     */
    private void getSeatnum_shineiBaochePrice(String dis, String day, String seatnum) {
        double carprice = 0;
        int daynum = Integer.parseInt(day);
        int seatnums = Integer.parseInt(seatnum);
        if (seatnums <= 15 && seatnums >= 7) {
            carprice = 650;
        }

        if (seatnums <= 23 && seatnums >= 17) {
            carprice = 800;
        }
        if (seatnums <= 33 && seatnums >= 29) {
            carprice = 850;
        }
        if (seatnums <= 45 && seatnums >= 37) {
            carprice = 900;
        }

        if (seatnums <= 55 && seatnums >= 49) {
            carprice = 1000;
        }
        double totalprice = daynum * carprice;
        txt_money.setText("￥" + totalprice);
    }

    /**
     * The total is distance times a per-kilometre rate, plus days times a daily rate, both picked
     * by seat band. The daily rate also depends on wangji: peak/off-peak rates are 600/500 for
     * 7–15 seats, 700/600 for 17–23, 800/700 for 29–33, 900/800 for 37–45 and 1100/900 for 49–55.
     * Example, off-peak with 15 seats, 100 km and 2 days: 100 × 2.2 + 2 × 500 = 1220.0.
     */
    private void getSeatnum_BaochePrice(String dis, String day, String seatnum) {
        int distance = Integer.parseInt(dis);
        int daynum = Integer.parseInt(day);
        int seatnums = Integer.parseInt(seatnum);
        double seatprice = 0;
        double carprice = 0;
        if (seatnums <= 15 && seatnums >= 7) {
            if (wangji) {
                carprice = 600;
            } else {
                carprice = 500;

            }
        }
        if (seatnums <= 23 && seatnums >= 17) {
            if (wangji) {
                carprice = 700;
            } else {
                carprice = 600;

            }

        }
        if (seatnums <= 33 && seatnums >= 29) {
            if (wangji) {
                carprice = 800;
            } else {
                carprice = 700;

            }
        }
        if (seatnums <= 45 && seatnums >= 37) {
            if (wangji) {
                carprice = 900;
            } else {
                carprice = 800;
            }
        }

        if (seatnums <= 55 && seatnums >= 49) {
            if (wangji) {
                carprice = 1100;
            } else {
                carprice = 900;
            }
        }

        // The per-kilometre bands do not line up with the daily ones: 7–19 seats give 2.2, 21–33
        // give 2.5, 37–45 give 2.8 and 49–55 give 3. A count outside every band adds 0, so 20
        // seats at peak for 100 km and 2 days gives 0 + 2 × 700 = 1400.0.
        if (seatnums <= 19 && seatnums >= 7) {
            seatprice = 2.2;
        }
        if (seatnums <= 33 && seatnums >= 21) {
            seatprice = 2.5;
        }
        if (seatnums <= 45 && seatnums >= 37) {
            seatprice = 2.8;
        }
        if (seatnums <= 55 && seatnums >= 49) {
            seatprice = 3;
        }
        // Concatenating a double always prints at least one decimal, e.g. ￥1220.0.
        double totalprice = distance * seatprice + daynum * carprice;
        txt_money.setText("￥" + totalprice);
    }

    /**
     * Sets a fixed transfer price by area and seat band. flag 1 uses the lower table, from ￥180
     * for 7 seats up to ￥550 for 49–55 seats. Any other flag value uses the higher table, from
     * ￥280 up to ￥650. Example: flag 1 with 12 seats shows ￥260. A count outside every band, such
     * as 9, leaves txt_money unchanged.
     */
    public void getSeatnumPrice(String seatnum) {
        int seatnums = Integer.parseInt(seatnum);
        if (flag == 1) {
            if (seatnums == 7) {
                txt_money.setText("￥180");
            } else if (seatnums >= 11 && seatnums <= 15) {
                txt_money.setText("￥260");
            } else if (seatnums >= 17 && seatnums <= 23) {
                txt_money.setText("￥300");
            } else if (seatnums >= 29 && seatnums <= 33) {
                txt_money.setText("￥400");
            } else if (seatnums >= 37 && seatnums <= 45) {
                txt_money.setText("￥450");
            } else if (seatnums >= 49 && seatnums <= 55) {
                txt_money.setText("￥550");
            }
        } else {
            if (seatnums == 7) {
                txt_money.setText("￥280");
            } else if (seatnums >= 11 && seatnums <= 15) {
                txt_money.setText("￥360");
            } else if (seatnums >= 17 && seatnums <= 23) {
                txt_money.setText("￥450");
            } else if (seatnums >= 29 && seatnums <= 33) {
                txt_money.setText("￥550");
            } else if (seatnums >= 37 && seatnums <= 45) {
                txt_money.setText("￥600");
            } else if (seatnums >= 49 && seatnums <= 55) {
                txt_money.setText("￥650");
            }
        }

    }

}
