// Stand-in for the private framework's com.hy.frame.common.IFragmentListener: a message to the host of fragments.
package com.hy.frame.common;

public interface IFragmentListener {
    void sendMsg(int flag, Object obj);
}
