// Stand-in for the private framework's com.hy.http.IMyHttpListener: receives the results of MyHttpClient.
package com.hy.http;

import com.hy.frame.bean.ResultInfo;

public interface IMyHttpListener {
    void onRequestSuccess(ResultInfo result);

    void onRequestError(ResultInfo result);
}
