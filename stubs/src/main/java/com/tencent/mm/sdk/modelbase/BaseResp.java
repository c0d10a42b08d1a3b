// Stand-in for the old WeChat SDK's BaseResp: an answer handed to IWXAPIEventHandler.onResp.
// errCode: 0 success, -2 the user cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
