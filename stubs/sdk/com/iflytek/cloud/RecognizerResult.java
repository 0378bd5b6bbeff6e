// Stand-in for iFlytek's com.iflytek.cloud.RecognizerResult (speech SDK, not in any registry): the
// cloud's JSON answer for one part of what was said.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
