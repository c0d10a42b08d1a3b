/*
 * Carries one address record as seven strings that can travel in a Parcel. The Parcel constructor
 * and writeToParcel must handle the fields in the same order. CREATOR is the hook Android uses to
 * rebuild single instances and arrays. AddressAdapter reads the display fields and is_default.
 */
package com.example.cdlinglu.rent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {

    private String id;
    private String title;
    private String contact;
    private String duty_sn;
    private String tel;
    private String address;
    private String is_default;

    /**
     * Fields are read in exactly writeToParcel's order; moving or adding a field on one side only
     * would shift every later value into the wrong field.
     */
    protected AddressBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        contact = in.readString();
        duty_sn = in.readString();
        tel = in.readString();
        address = in.readString();
        is_default = in.readString();
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(contact);
        dest.writeString(duty_sn);
        dest.writeString(tel);
        dest.writeString(address);
        dest.writeString(is_default);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContact() {
        return contact;
    }

    public String getDuty_sn() {
        return duty_sn;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_default() {
        return is_default;
    }
}
