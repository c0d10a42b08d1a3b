/*
 * Carries one order's details, nineteen string fields plus a list of car entries, and lets Android
 * pass it between components as a Parcelable. The Parcel constructor and writeToParcel must visit
 * the fields in exactly the same order, since a Parcel stores values without names. The CREATOR
 * links the two for the platform. The getters and setters only read and write fields and do no
 * checking.
 */
package com.example.cdlinglu.rent.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.cdlinglu.rent.bean.order.OrderQuationListBean;

import java.util.List;

public class OrderQuationBean implements Parcelable{

    private String name;
    private String nickname;
    private String score;
    private String order_id;
    private String type;
    private String distance;
    private String borad;
    private String ticket;
    private String strtime;
    private String endtime;
    private String add_time;
    private String payway;
    private String paytime;
    private String topay;
    private String ispay;
    private String order_sn;
    private String head;
    private String sid;
    private String is_deposit;
    /**
     * Entries are themselves Parcelable and are carried through OrderQuationListBean.CREATOR. A
     * null list is written as a marker and read back as null, not as an empty list.
     */
    private List<OrderQuationListBean> cars;

    /**
     * Rebuilds an instance by reading values in the order writeToParcel wrote them. Reading one
     * field out of order shifts every later value; for example, swapping the reads of name and
     * nickname would give each the other's text.
     */
    protected OrderQuationBean(Parcel in) {
        name = in.readString();
        nickname = in.readString();
        score = in.readString();
        order_id = in.readString();
        type = in.readString();
        distance = in.readString();
        borad = in.readString();
        ticket = in.readString();
        strtime = in.readString();
        endtime = in.readString();
        add_time = in.readString();
        payway = in.readString();
        paytime = in.readString();
        topay = in.readString();
        ispay = in.readString();
        order_sn = in.readString();
        head = in.readString();
        sid = in.readString();
        is_deposit = in.readString();
        // The list is read at the same position where writeTypedList put it, after all nineteen
        // strings.
        cars = in.createTypedArrayList(OrderQuationListBean.CREATOR);
    }

    /**
     * The platform uses this to unmarshal instances; newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<OrderQuationBean> CREATOR = new Creator<OrderQuationBean>() {
        @Override
        public OrderQuationBean createFromParcel(Parcel in) {
            return new OrderQuationBean(in);
        }

        @Override
        public OrderQuationBean[] newArray(int size) {
            return new OrderQuationBean[size];
        }
    };

    /**
     * Zero declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in declaration order and ignores flags. A new field must be added here and
     * in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(score);
        dest.writeString(order_id);
        dest.writeString(type);
        dest.writeString(distance);
        dest.writeString(borad);
        dest.writeString(ticket);
        dest.writeString(strtime);
        dest.writeString(endtime);
        dest.writeString(add_time);
        dest.writeString(payway);
        dest.writeString(paytime);
        dest.writeString(topay);
        dest.writeString(ispay);
        dest.writeString(order_sn);
        dest.writeString(head);
        dest.writeString(sid);
        dest.writeString(is_deposit);
        dest.writeTypedList(cars);
    }

    public String getIs_deposit() {
        return is_deposit;
    }

    public void setIs_deposit(String is_deposit) {
        this.is_deposit = is_deposit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBorad() {
        return borad;
    }

    public void setBorad(String borad) {
        this.borad = borad;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getStrtime() {
        return strtime;
    }

    public void setStrtime(String strtime) {
        this.strtime = strtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getTopay() {
        return topay;
    }

    public void setTopay(String topay) {
        this.topay = topay;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<OrderQuationListBean> getCars() {
        return cars;
    }

    public void setCars(List<OrderQuationListBean> cars) {
        this.cars = cars;
    }
}
