// Stand-in for the private framework's com.hy.frame.bean.ResultInfo: the outcome of one request.
package com.hy.frame.bean;

public class ResultInfo {
    private final int requestCode;
    private int errorCode;
    private String msg;
    private Object obj;

    public ResultInfo(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
