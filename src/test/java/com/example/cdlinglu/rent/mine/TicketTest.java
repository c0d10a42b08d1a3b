/*
 * Covers invoice requests, the list of invoice titles with their addresses, and the checks on both
 * forms, all against StubServer's tables. address() inserts a default title row for the signed-in
 * user. It gives the invoice form a title to pick and, with no tax number, feeds the edit form a
 * row it must refuse. The first test asks for an invoice on a finished order and then marks it
 * issued through the stored row. The second adds, edits, sets as default and deletes a title
 * through the screens, using pickArea for the area picker, and the third runs each form's checks
 * in order.
 */
package com.example.cdlinglu.rent.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.cdlinglu.rent.R;
import com.example.cdlinglu.rent.ui.mine.AddTicketActivity;
import com.example.cdlinglu.rent.ui.mine.AddressActivity;
import com.example.cdlinglu.rent.ui.mine.MyAddressActivity;
import com.example.cdlinglu.rent.ui.user.TicketActivity;
import com.example.cdlinglu.rent.ui.user.TicketDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

/** Invoices, and the titles and addresses they are sent to. */
public class TicketTest extends MineBase {

    /**
     * Inserts one title row for the given user with is_default "1" and returns the map insert
     * gives back. A null dutySn leaves the tax number empty, which the edit form refuses.
     */
    private static Map<String, Object> address(Map<String, Object> me, String dutySn) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("uid", me.get("id"));
        a.put("title", "成都某科技有限公司");
        a.put("contact", "小李");
        a.put("duty_sn", dutySn);
        a.put("tel", "13911112222");
        a.put("address", "北京市 朝阳区 建国路8号");
        a.put("is_default", "1");
        return StubServer.db().insert("addresses", a);
    }

    @Test
    public void askForAnInvoiceWithATitleFromMyAddressesThenReadAnIssuedOne() {
        Map<String, Object> me = signedIn();
        address(me, "91510100MA6000000X");
        // A finished order (status 40, total 300, type 1) is the single row the invoice list
        // should show, with its amount and the request action.
        Map<String, Object> finished = new LinkedHashMap<>();
        finished.put("uid", me.get("id"));
        finished.put("order_id", "2001");
        finished.put("type", "1");
        finished.put("order_status", "40");
        finished.put("total", "300");
        StubServer.db().insert("orders", finished);
        TicketActivity list = open(TicketActivity.class, null);
        waitFor(() -> rows(list) == 1);
        assertEquals("自驾租车 ￥300 去开票", text(row(list, 0), R.id.txt_status) + " " + text(row(list, 0), R.id.txt_money) + " " + text(row(list, 0), R.id.txt_fapiao));
        row(list, 0).findViewById(R.id.txt_fapiao).performClick();
        AddTicketActivity add = follow(AddTicketActivity.class);
        assertEquals("300", text(add, R.id.txt_money));
        // The title is picked from the address list: tapping its only row and handing the result
        // back fills the contact field from the chosen title.
        click(add, R.id.txt_title);
        MyAddressActivity pick = follow(MyAddressActivity.class);
        waitFor(() -> rows(pick) == 1);
        row(pick, 0).findViewById(R.id.lly_click).performClick();
        returnTo(add, pick);
        assertEquals("小李", text(add, R.id.edit_contact));
        type(add, R.id.edit_beizhu, "请尽快");
        // After the submit and the return to the list, row 0 shows the waiting state. The stored
        // invoice carries the picked row's title, address and tax number plus the typed note.
        click(add, R.id.btn_commit);
        waitFor(add::isFinishing);
        returnTo(list, add);
        waitFor(() -> "等待商户开票".equals(text(row(list, 0), R.id.txt_type)));
        Map<String, Object> asked = StubServer.db().find("invoices", "order_id", "2001");
        assertEquals("成都某科技有限公司|北京市 朝阳区 建国路8号|91510100MA6000000X|请尽快",
                asked.get("title") + "|" + asked.get("address") + "|" + asked.get("duty_sn") + "|" + asked.get("desc"));

        // Setting isticket to 2 and a courier name on the found invoice map is what the second tab
        // and the detail page are then expected to show.
        asked.put("isticket", "2");
        asked.put("express", "顺丰速运");
        tab(list, R.id.tab_bar, 1);
        waitFor(() -> "已开票".equals(text(row(list, 0), R.id.txt_type)));
        row(list, 0).findViewById(R.id.lly_click).performClick();
        TicketDetailActivity detail = follow(TicketDetailActivity.class);
        waitFor(() -> "快递名字：顺丰速运".equals(text(detail, R.id.txt_kuaidiname)));
        // The detail page shows the courier name and the amount after their labels, and the amount
        // is the order total, 300.
        assertEquals("发票金额：300", text(detail, R.id.txt_price));
    }

    @Test
    public void addEditSetDefaultAndDeleteATitle() {
        signedIn();
        MyAddressActivity list = open(MyAddressActivity.class, null);
        // button3 opens the add form, and pickArea(add, 2) chooses the district at index 2. The
        // area text is joined with the detail when saved, as the edited row below shows.
        click(list, android.R.id.button3);
        AddressActivity add = follow(AddressActivity.class);
        type(add, R.id.edit_title, "成都某科技有限公司");
        type(add, R.id.edit_contact, "小李");
        type(add, R.id.edit_shuinum, "91510100MA6000000X");
        type(add, R.id.edit_contactway, "13911112222");
        type(add, R.id.txt_addressdetail, "天府大道1号");
        pickArea(add, 2);
        assertEquals("四川省 成都市 武侯区", text(add, R.id.txt_address));
        click(add, R.id.btn_add);
        waitFor(add::isFinishing);
        returnTo(list, add);
        waitFor(() -> rows(list) == 1);

        // Editing changes only the contact, and the stored address keeps the area text followed by
        // a space and the detail.
        row(list, 0).findViewById(R.id.lly_edit).performClick();
        AddressActivity edit = follow(AddressActivity.class);
        assertEquals("天府大道1号", text(edit, R.id.txt_addressdetail));
        type(edit, R.id.edit_contact, "小张");
        click(edit, R.id.btn_add);
        waitFor(edit::isFinishing);
        Map<String, Object> saved = StubServer.db().table("addresses").get(0);
        assertEquals("小张 四川省 成都市 武侯区 天府大道1号", saved.get("contact") + " " + saved.get("address"));
        returnTo(list, edit);
        waitFor(() -> "小张".equals(text(row(list, 0), R.id.txt_contact)));

        // Setting the default marks img_def selected on the row. Deleting needs the confirm tap in
        // the dialog, after which both the list and the table are empty.
        row(list, 0).findViewById(R.id.lly_def).performClick();
        waitFor(() -> row(list, 0).findViewById(R.id.img_def).isSelected());
        row(list, 0).findViewById(R.id.lly_del).performClick();
        clickInDialog(R.id.txt_ensure);
        waitFor(() -> rows(list) == 0);
        assertTrue(StubServer.db().table("addresses").isEmpty());
    }

    /** Picks the first province and city and the district at that index on the area picker. */
    private static void pickArea(AddressActivity a, int district) {
        click(a, R.id.txt_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog content's root holds the pickers as its first child, and the one at index 2
        // is set to the district. Its second child is the view whose click applies the choice that
        // the caller then reads from txt_address.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(0)).getChildAt(2)).setValue(district);
        root.getChildAt(1).performClick();
    }

    @Test
    public void titleAndInvoiceFormsRefuseMissingOrWrongEntries() {
        Map<String, Object> me = signedIn();
        Bundle bundle = new Bundle();
        bundle.putString("C_FLAG2", "add");
        AddressActivity add = open(AddressActivity.class, bundle);
        // steps[i] pairs a typed value with the toast expected next, and fields[i] says where the
        // value goes, with 0 meaning a tap without typing. The phone field appears twice: 1391111
        // (7 digits) is refused and 13911112222 (11 digits) passes.
        String[][] steps = {{"", "请输入发票抬头"}, {"成都某科技有限公司", "请输入收货人"}, {"小李", "请输入税号"}, {"91510100MA6000000X", "请输入联系方式"},
                {"1391111", "请输入正确的联系方式"}, {"13911112222", "请输入地址详情"}, {"天府大道1号", "请选择地址"}};
        int[] fields = {0, R.id.edit_title, R.id.edit_contact, R.id.edit_shuinum, R.id.edit_contactway, R.id.edit_contactway, R.id.txt_addressdetail};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) type(add, fields[i], steps[i][0]);
            click(add, R.id.btn_add);
            toasted(steps[i][1]);
        }
        bundle = new Bundle();
        bundle.putString("C_FLAG2", "edit");
        // The edit form gets an AddressBean made by a Gson round trip of a row inserted with no
        // tax number, so its save stops at the tax-number check.
        bundle.putParcelable("C_FLAG", new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(address(me, null)), com.example.cdlinglu.rent.bean.AddressBean.class));
        AddressActivity edit = open(AddressActivity.class, bundle);
        click(edit, R.id.btn_add);
        toasted("请输入税号");

        bundle = new Bundle();
        bundle.putString("C_FLAG", "300");
        bundle.putString("C_FLAG2", "2001");
        // The invoice form, opened with amount 300 and order 2001, first wants a title. Setting
        // txt_title's text directly passes that check, so the contact, address and phone checks
        // can follow.
        AddTicketActivity ask = open(AddTicketActivity.class, bundle);
        click(ask, R.id.btn_commit);
        toasted("请选择抬头信息");
        ((TextView) ask.findViewById(R.id.txt_title)).setText("成都某科技有限公司");
        String[][] more = {{"", "请输入联系人信息"}, {"小李", "请输入地址信息"}, {"北京市 朝阳区 建国路8号", "请输入联系人电话"}, {"1391111", "请输入正确的联系电话"}};
        int[] askFields = {0, R.id.edit_contact, R.id.edit_address, R.id.edit_tel};
        for (int i = 0; i < more.length; i++) {
            if (askFields[i] != 0) type(ask, askFields[i], more[i][0]);
            click(ask, R.id.btn_commit);
            toasted(more[i][1]);
        }
        // The only title stored is the one inserted for the edit form, and no refused submit saved
        // an invoice.
        assertEquals(1, StubServer.db().table("addresses").size());
        assertTrue(StubServer.db().table("invoices").isEmpty());
    }
}
