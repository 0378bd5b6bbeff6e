package com.dorritix.hygj.util.hk.video;

import app.deliver.FilePaths;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackControlCommand;

import java.util.Calendar;

/**
 * Downloads a device's recording by time through the Hikvision SDK: start the file fetch, start
 * its playback (which is what transfers it), poll the progress, stop. A single instance, INSTANCE.
 */
public final class VideoDownloader {
    public static final VideoDownloader INSTANCE = new VideoDownloader();

    /**
     * The SDK's NET_DVR_OVER_MAXLINK: the device has no free connection for another download.
     * downloadByTime answers it as is, and callers read 5 as "busy".
     */
    private static final int ERROR_OVER_MAX_LINK = 5;

    private VideoDownloader() {
    }

    /**
     * Copies the calendar's date and time into the SDK time; months count from 1.
     */
    public void fillDvrTime(NET_DVR_TIME time, Calendar calendar) {
        time.dwYear = calendar.get(Calendar.YEAR);
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
    }

    /**
     * Starts downloading channel's recording from start to end into path. Returns the download
     * handle, 5 when the device is busy, or -1 on any other failure. So that a running download is
     * never read as busy, the SDK's handles from 5 up are handed out one higher; getDownloadPos
     * and stopDownload take them back.
     */
    public int downloadByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME end, String path) {
        FilePaths.ensureDir(FilePaths.getVideoDir());
        int handle = HCNetSDK.getInstance().NET_DVR_GetFileByTime(userId, channel, start, end, path);
        if (handle < 0) {
            return getLastError() == ERROR_OVER_MAX_LINK ? ERROR_OVER_MAX_LINK : -1;
        }
        if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(handle, PlaybackControlCommand.NET_DVR_PLAYSTART, null, 0, null)) {
            HCNetSDK.getInstance().NET_DVR_StopGetFile(handle);
            return -1;
        }
        return handle < ERROR_OVER_MAX_LINK ? handle : handle + 1;
    }

    /**
     * Percent done, 0 to 100; anything else is an error.
     */
    public int getDownloadPos(int handle) {
        return HCNetSDK.getInstance().NET_DVR_GetDownloadPos(sdkHandle(handle));
    }

    public void stopDownload(int handle) {
        HCNetSDK.getInstance().NET_DVR_StopGetFile(sdkHandle(handle));
    }

    private static int sdkHandle(int handle) {
        return handle > ERROR_OVER_MAX_LINK ? handle - 1 : handle;
    }

    public static int getLastError() {
        return HCNetSDK.getInstance().NET_DVR_GetLastError();
    }
}
