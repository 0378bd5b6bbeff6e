// Stand-in for Hikvision's JNA binding of the device network SDK (com.hcnetsdk.jna, a vendor jar
// over a native library, not served by any registry): the calls and structures the app uses. The
// structures are real JNA Structures (net.java.dev.jna:jna) holding only the fields the app
// touches.
package com.hcnetsdk.jna;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

public interface HCNetSDKByJNA extends Library {

    boolean NET_DVR_Init();

    /**
     * Returns the user id, or -1 when the login fails.
     */
    int NET_DVR_Login_V40(Pointer loginInfo, Pointer deviceInfo);

    int NET_DVR_GetLastError();

    boolean NET_DVR_Logout(int userId);

    /**
     * Ends every login and the init; a later login needs NET_DVR_Init again.
     */
    boolean NET_DVR_Cleanup();

    @Structure.FieldOrder({"sDeviceAddress", "wPort", "sUserName", "sPassword"})
    class NET_DVR_USER_LOGIN_INFO extends Structure {
        public byte[] sDeviceAddress = new byte[129];
        public short wPort;
        public byte[] sUserName = new byte[64];
        public byte[] sPassword = new byte[64];

        public NET_DVR_USER_LOGIN_INFO() {
        }

        public NET_DVR_USER_LOGIN_INFO(Pointer p) {
            super(p);
            read();
        }
    }

    @Structure.FieldOrder({"byStartChan", "byIPChanNum", "byHighDChanNum", "byStartDChan"})
    class NET_DVR_DEVICEINFO_V30 extends Structure {
        public byte byStartChan;
        public byte byIPChanNum;
        public byte byHighDChanNum;
        public byte byStartDChan;
    }

    @Structure.FieldOrder({"struDeviceV30"})
    class NET_DVR_DEVICEINFO_V40 extends Structure {
        public NET_DVR_DEVICEINFO_V30 struDeviceV30 = new NET_DVR_DEVICEINFO_V30();

        public NET_DVR_DEVICEINFO_V40() {
        }

        public NET_DVR_DEVICEINFO_V40(Pointer p) {
            super(p);
        }
    }
}
