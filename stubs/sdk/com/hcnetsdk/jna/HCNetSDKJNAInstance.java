// Stand-in for Hikvision's JNA SDK loader (com.hcnetsdk.jna, not served by any registry). It loads
// no native library and reaches no device: a login with an address, a user name and a password
// is accepted, until a logout or a cleanup ends it, and the device reports one analog channel and,
// from channel 33, the IP channels of the HCNetSDK stand-in.
package com.hcnetsdk.jna;

import com.sun.jna.Pointer;

import java.util.HashSet;
import java.util.Set;

public class HCNetSDKJNAInstance {
    /** NET_DVR_NOINIT */
    private static final int ERROR_NOT_INIT = 3;
    /** NET_DVR_USERNOTEXIST */
    private static final int ERROR_USER_NOT_EXIST = 47;
    /** NET_DVR_PASSWORD_ERROR */
    private static final int ERROR_PASSWORD = 1;

    private static final Set<Integer> loggedIn = new HashSet<>();
    private static boolean initialized;
    private static int nextUserId = 0;
    private static int lastError = 0;

    private static final HCNetSDKByJNA instance = new HCNetSDKByJNA() {
        @Override
        public boolean NET_DVR_Init() {
            synchronized (loggedIn) {
                initialized = true;
                return true;
            }
        }

        @Override
        public int NET_DVR_Login_V40(Pointer loginInfo, Pointer deviceInfo) {
            synchronized (loggedIn) {
                if (!initialized) {
                    lastError = ERROR_NOT_INIT;
                    return -1;
                }
                HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO login = new HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO(loginInfo);
                if (login.sDeviceAddress[0] == 0 || login.sUserName[0] == 0 || login.sPassword[0] == 0) {
                    lastError = ERROR_PASSWORD;
                    return -1;
                }
                HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40 device = new HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40(deviceInfo);
                device.struDeviceV30.byStartChan = 1;
                device.struDeviceV30.byStartDChan = 33;
                device.write();
                int userId = nextUserId++;
                loggedIn.add(userId);
                return userId;
            }
        }

        @Override
        public boolean NET_DVR_Logout(int userId) {
            return logout(userId);
        }

        @Override
        public boolean NET_DVR_Cleanup() {
            synchronized (loggedIn) {
                loggedIn.clear();
                initialized = false;
                return true;
            }
        }

        @Override
        public int NET_DVR_GetLastError() {
            synchronized (loggedIn) {
                return lastError;
            }
        }
    };

    public static HCNetSDKByJNA getInstance() {
        return instance;
    }

    /**
     * Shared with the HCNetSDK stand-in, whose logout ends the same login.
     */
    public static boolean logout(int userId) {
        synchronized (loggedIn) {
            if (!loggedIn.remove(userId)) {
                lastError = ERROR_USER_NOT_EXIST;
                return false;
            }
            return true;
        }
    }

    /**
     * Shared with the HCNetSDK stand-in, which serves only logged-in user ids.
     */
    public static boolean isLoggedIn(int userId) {
        synchronized (loggedIn) {
            return loggedIn.contains(userId);
        }
    }
}
