// Stand-in for iFlytek's com.iflytek.cloud.InitListener (speech SDK, not in any registry).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
