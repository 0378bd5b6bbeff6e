// Stand-in for Hikvision's device network SDK (com.hikvision.netsdk.HCNetSDK, a vendor jar with a
// native library, not served by any registry). It loads no native code and reaches no device: a
// user id from the JNA login is accepted, the device reports enabled IP channels, and a download
// by time writes a placeholder clip to the path asked once its progress reaches 100. The clip is
// PLACEHOLDER_SIZE bytes: the magic "IMKH", the clip length in seconds (4 bytes, big-endian),
// then zeros; the DefaultHatomPlayer stand-in plays it.
package com.hikvision.netsdk;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HCNetSDK {
    public static final int PLACEHOLDER_SIZE = 64 * 1024;
    /** NET_DVR_USERNOTEXIST: the user id is not logged in. */
    private static final int ERROR_USER_NOT_EXIST = 47;
    /** NET_DVR_CREATEFILE_ERROR: the clip file could not be written. */
    private static final int ERROR_CREATE_FILE = 34;
    /** NET_DVR_PARAMETER_ERROR */
    private static final int ERROR_PARAMETER = 17;

    private static final HCNetSDK instance = new HCNetSDK();
    private static int ipChannelCount = 2;

    private final Map<Integer, Download> downloads = new HashMap<>();
    // Handles start above the small numbers the SDK uses as error codes.
    private int nextHandle = 100;
    private int lastError = 0;

    private static class Download {
        final String path;
        final int seconds;
        boolean started;
        int pos;

        Download(String path, int seconds) {
            this.path = path;
            this.seconds = seconds;
        }
    }

    public static HCNetSDK getInstance() {
        return instance;
    }

    /**
     * For tests: how many enabled IP channels the device reports (2 unless set).
     */
    public static void setIpChannelCount(int count) {
        ipChannelCount = count;
    }

    /**
     * Only the IP channel configuration (1062, NET_DVR_GET_IPPARACFG_V40) is answered.
     */
    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, NET_DVR_IPPARACFG_V40 config) {
        if (!com.hcnetsdk.jna.HCNetSDKJNAInstance.isLoggedIn(userId)) {
            lastError = ERROR_USER_NOT_EXIST;
            return false;
        }
        if (command != 1062 || config == null) {
            lastError = ERROR_PARAMETER;
            return false;
        }
        config.dwDChanNum = ipChannelCount;
        for (int i = 0; i < ipChannelCount && i < config.struIPChanInfo.length; i++) {
            config.struIPChanInfo[i].byEnable = 1;
        }
        return true;
    }

    public synchronized int NET_DVR_GetFileByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME stop, String fileName) {
        if (!com.hcnetsdk.jna.HCNetSDKJNAInstance.isLoggedIn(userId)) {
            lastError = ERROR_USER_NOT_EXIST;
            return -1;
        }
        long seconds = (toMillis(stop) - toMillis(start)) / 1000;
        if (channel <= 0 || seconds <= 0 || fileName == null) {
            lastError = ERROR_PARAMETER;
            return -1;
        }
        int handle = nextHandle++;
        downloads.put(handle, new Download(fileName, (int) seconds));
        return handle;
    }

    /**
     * Only NET_DVR_PLAYSTART is answered; it starts the download.
     */
    public synchronized boolean NET_DVR_PlayBackControl_V40(int handle, int command, byte[] in, int inLength, NET_DVR_PLAYBACK_INFO out) {
        Download download = downloads.get(handle);
        if (download == null || command != PlaybackControlCommand.NET_DVR_PLAYSTART) {
            lastError = ERROR_PARAMETER;
            return false;
        }
        download.started = true;
        return true;
    }

    /**
     * Each call moves a started download on by half; at 100 the clip is on disk. An unknown handle
     * or a file that cannot be written answers -1.
     */
    public synchronized int NET_DVR_GetDownloadPos(int handle) {
        Download download = downloads.get(handle);
        if (download == null || !download.started) {
            lastError = ERROR_PARAMETER;
            return -1;
        }
        if (download.pos < 100) {
            download.pos += 50;
            if (download.pos >= 100) {
                try (DataOutputStream out = new DataOutputStream(new FileOutputStream(download.path))) {
                    out.writeBytes("IMKH");
                    out.writeInt(download.seconds);
                    out.write(new byte[PLACEHOLDER_SIZE - 8]);
                } catch (IOException e) {
                    lastError = ERROR_CREATE_FILE;
                    return -1;
                }
            }
        }
        return download.pos;
    }

    public synchronized boolean NET_DVR_StopGetFile(int handle) {
        return downloads.remove(handle) != null;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        if (!com.hcnetsdk.jna.HCNetSDKJNAInstance.logout(userId)) {
            lastError = ERROR_USER_NOT_EXIST;
            return false;
        }
        return true;
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    private static long toMillis(NET_DVR_TIME time) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        return c.getTimeInMillis();
    }
}
