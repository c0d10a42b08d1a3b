package com.example.cdlinglu.rent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderQuationListBean implements Parcelable {

    protected OrderQuationListBean(Parcel in) {
    }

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
