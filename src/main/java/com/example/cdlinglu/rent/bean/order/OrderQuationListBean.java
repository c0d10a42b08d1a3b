/*
 * A car entry in OrderQuationBean's cars list that can be passed between screens as a Parcelable.
 * writeToParcel writes eleven strings, then the click flag as one byte, then the nested driver.
 * The Parcel constructor, reached through CREATOR, reads them back in exactly that order. Only
 * getters exist, so click keeps the value it was read with.
 */
package com.example.cdlinglu.rent.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderQuationListBean implements Parcelable {

    private String bid;
    private String xid;
    private String car_no;
    private String age;
    private String num;
    private String price;
    private String add_time;
    private String one;
    private String two;
    private String three;
    private String four;
    private boolean click;
    private OrderdetailDriverBean driver;

    /**
     * Reads fields in the sequence writeToParcel wrote them; adding, removing or reordering a
     * field in one method without the other shifts every later read onto the wrong value, with no
     * error raised.
     */
    protected OrderQuationListBean(Parcel in) {
        bid = in.readString();
        xid = in.readString();
        car_no = in.readString();
        age = in.readString();
        num = in.readString();
        price = in.readString();
        add_time = in.readString();
        one = in.readString();
        two = in.readString();
        three = in.readString();
        four = in.readString();
        // click travels as a byte written as 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        click = in.readByte() != 0;
        // The driver's class loader lets the Parcel find OrderdetailDriverBean's CREATOR; a null
        // driver written by writeParcelable reads back as null.
        driver = in.readParcelable(OrderdetailDriverBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<OrderQuationListBean> CREATOR = new Creator<OrderQuationListBean>() {
        @Override
        public OrderQuationListBean createFromParcel(Parcel in) {
            return new OrderQuationListBean(in);
        }

        @Override
        public OrderQuationListBean[] newArray(int size) {
            return new OrderQuationListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 marks that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(xid);
        dest.writeString(car_no);
        dest.writeString(age);
        dest.writeString(num);
        dest.writeString(price);
        dest.writeString(add_time);
        dest.writeString(one);
        dest.writeString(two);
        dest.writeString(three);
        dest.writeString(four);
        dest.writeByte((byte) (click ? 1 : 0));
        // flags are passed on so the nested driver is written under the same write flags as this
        // object.
        dest.writeParcelable(driver, flags);
    }

    public String getBid() {
        return bid;
    }

    public String getXid() {
        return xid;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getAge() {
        return age;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }

    public String getFour() {
        return four;
    }

    public boolean isClick() {
        return click;
    }

    public OrderdetailDriverBean getDriver() {
        return driver;
    }
}
