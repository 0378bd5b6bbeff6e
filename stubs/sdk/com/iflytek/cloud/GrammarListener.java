// Stand-in for iFlytek's com.iflytek.cloud.GrammarListener (speech SDK, not in any registry).
package com.iflytek.cloud;

public interface GrammarListener {
    void onBuildFinish(String grammarId, SpeechError error);
}
