/*
 * Holds name, tel and score strings and is Parcelable, so it can be written inside
 * OrderQuationListBean's parcel. writeToParcel writes the three strings, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.example.cdlinglu.rent.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderdetailDriverBean implements Parcelable {

    private String name;
    private String tel;
    private String score;

    /**
     * Swapping two reads here without the same change in writeToParcel would put tel into name and
     * so on, with no error raised.
     */
    protected OrderdetailDriverBean(Parcel in) {
        name = in.readString();
        tel = in.readString();
        score = in.readString();
    }

    public static final Creator<OrderdetailDriverBean> CREATOR = new Creator<OrderdetailDriverBean>() {
        @Override
        public OrderdetailDriverBean createFromParcel(Parcel in) {
            return new OrderdetailDriverBean(in);
        }

        @Override
        public OrderdetailDriverBean[] newArray(int size) {
            return new OrderdetailDriverBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(score);
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getScore() {
        return score;
    }
}
