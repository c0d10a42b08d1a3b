/*
 * Eight no-result callbacks, one per action; only CallClick carries data, a tel string.
 */
package com.example.cdlinglu.rent.Interface;

public interface OrderdetailClick {

    void CallClick(String tel);

    void LocationClick();

    void CancleClick();

    void TousuClick();

    void SaveClick();

    void DelClick();

    void ChatClick();

    void SafeClick();
}
