/*
 * Sends recorded audio to one or more broadcast streams. Each addBroadcastDataSource call
 * configures one StreamClient, and startBroadcast opens every stream, drops those that fail, then
 * opens the AudioClient. The AudioClient's onRecordData callback forwards each recorded buffer to
 * every remaining stream. A status callback must be set before startBroadcast; it receives
 * EXCEPTION for each failing stream and then FAILED or SUCCESS. stopBroadcast stops the audio,
 * closes all streams and clears the list, so sources must be added again before the next start.
 */
package com.hikvision.hatomplayer;

import com.hikvision.hatomplayer.audio.AudioClient;
import com.hikvision.hatomplayer.audio.AudioClientImpl;
import com.hikvision.hatomplayer.core.StreamType;
import com.hikvision.hatomplayer.stream.StreamClient;
import com.hikvision.hatomplayer.stream.StreamClientImpl;
import com.hikvision.hatomplayer.util.Util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BroadcastClient implements AudioClient.AudioDataCallback, StreamClient.StreamDataCallback {
    /**
     * Passed to AudioClient.open in startBroadcast, so setAudioType only takes effect if called
     * before that.
     */
    private int audioType = 49171;
    private List<StreamClient> mStreamClientList = new LinkedList<>();
    private AudioClient mAudioClient = new AudioClientImpl();
    private PlayCallback.BroadcastCallback mBroadcastStatusCallback;

    public BroadcastClient() {
        // Makes recorded buffers arrive in onRecordData.
        mAudioClient.setAudioDataCallback(this);
    }

    /**
     * 添加广播数据源
     *
     * @param broadcastUrl      广播地址
     * @param broadcastTokenArr indexCode 列表
     * @param pairs             额外信息
     */
    public void addBroadcastDataSource(String broadcastUrl, List<String> broadcastTokenArr, Map<String, String> pairs) {
        Util.checkNotNull(broadcastUrl, "BroadcastUrl is null");
        Util.checkListNotNull(broadcastTokenArr, "indexCodes is null");

        StreamClient streamClient = new StreamClientImpl();
        // Tokens are joined with commas and no trailing comma; for example, [a, b, c] becomes
        // "a,b,c".
        StringBuilder indexCode = new StringBuilder();
        for (int i = 0; i < broadcastTokenArr.size(); i++) {
            indexCode.append(broadcastTokenArr.get(i));
            if (i < broadcastTokenArr.size() - 1) {
                indexCode.append(",");
            }
        }
        streamClient.setBroadcastDataSource(broadcastUrl, indexCode.toString(), pairs);
        streamClient.setStreamDataCallback(this);
        // The client is only configured here; it is opened later, in startBroadcast.
        mStreamClientList.add(streamClient);
    }

    /**
     * 设置广播音频类型
     */
    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    /**
     * 设置广播状态回调
     */
    public void setBroadcastStatusCallback(PlayCallback.BroadcastCallback broadcastStatusCallback) {
        this.mBroadcastStatusCallback = Util.checkNotNull(broadcastStatusCallback, "BroadcastCallback is null");
    }

    //广播流的相关回调
    @Override
    public void onError(StreamType type, int error, String desc) {
        // Requires a status callback, as startBroadcast does; errors from stream types other than
        // STREAM_BROADCAST are ignored.
        Util.checkNotNull(mBroadcastStatusCallback, "BroadcastStatusCallback is null");
        if (type != StreamType.STREAM_BROADCAST) {
            return;
        }
        this.mBroadcastStatusCallback.onBroadcastStatus(PlayCallback.Status.EXCEPTION, String.valueOf(error),
                desc);
    }

    @Override
    public void onPlaybackFinish() {

    }

    @Override
    public void headData(byte[] data, int len, StreamType type) {

    }

    @Override
    public void bodyData(byte[] data, int len, StreamType type) {

    }

    //音频回调
    @Override
    public void onRecordData(byte[] data, int len) {
        // Each stream still in the list receives the same buffer and length; nothing is sent when
        // the list is empty.
        if (Util.checkListEmpty(mStreamClientList)) {
            return;
        }
        for (StreamClient streamClient : mStreamClientList) {
            streamClient.sendBroadcastData(data, len);
        }
    }

    @Override
    public void audioEncodeType(int type) {

    }


    public void startBroadcast() {
        Util.checkNotNull(mBroadcastStatusCallback, "BroadcastStatusCallback is null");
        //先打开广播流
        if (Util.checkListEmpty(mStreamClientList)) {
            mBroadcastStatusCallback.onBroadcastStatus(PlayCallback.Status.FAILED, String.valueOf(-1),
                    "StreamClient list is null");
            return;
        }
        // Failures are collected and removed after the loop, because removing from the list inside
        // the for-each would throw ConcurrentModificationException.
        List<StreamClient> failureList = new LinkedList<>();
        for (final StreamClient streamClient : mStreamClientList) {
            int result = streamClient.broadcast();
            if (result != 0) {
                failureList.add(streamClient);
                // A failed stream reports EXCEPTION with its nonzero result, and the loop goes on
                // to open the other streams.
                mBroadcastStatusCallback.onBroadcastStatus(PlayCallback.Status.EXCEPTION, String.valueOf(result),
                        "StreamClient broadcast open fail");
            }
        }
        mStreamClientList.removeAll(failureList);
        // If every stream failed, the audio client is not opened, and a single FAILED report with
        // code -1 follows the per-stream EXCEPTION reports.
        if (Util.checkListEmpty(mStreamClientList)) {
            mBroadcastStatusCallback.onBroadcastStatus(PlayCallback.Status.FAILED, String.valueOf(-1),
                    "All StreamClient broadcast fail");
            return;
        }
        //再打开音频客户端，录音数据发送到广播流
        PlayConfig playConfig = new PlayConfig();
        // System echo cancellation is requested through the config before the audio client is
        // opened.
        playConfig.useSysAEC = true;
        mAudioClient.setPlayConfig(playConfig);
        int result = mAudioClient.open(audioType);
        // AudioClient.open signals success with 1, whereas StreamClient.broadcast uses 0; any
        // other value reports FAILED, but the opened streams stay in the list.
        if (result != 1) {
            mBroadcastStatusCallback.onBroadcastStatus(PlayCallback.Status.FAILED, String.valueOf(result),
                    "AudioClient open fail");
        } else {
            mBroadcastStatusCallback.onBroadcastStatus(PlayCallback.Status.SUCCESS, String.valueOf(0),
                    "startBroadcast success");
        }
    }

    public void stopBroadcast() {
        // Audio is stopped before the streams are closed.
        mAudioClient.stop();
        if (Util.checkListEmpty(mStreamClientList)) {
            return;
        }
        for (final StreamClient streamClient : mStreamClientList) {
            streamClient.stopBroadcast();
        }
        // After clearing, a later startBroadcast reports FAILED with code -1 unless
        // addBroadcastDataSource is called again.
        mStreamClientList.clear();
    }

}
