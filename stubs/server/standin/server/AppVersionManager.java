// Stand-in for the couriers' HTTP JSON server: the upgrade service kdg.appversionmanager. It offers a version above
// the app's own (3092801) only when the system property standin.newVersion names one (standin.forceUpgrade=true makes
// it compulsory), and serves the APK it holds at /standin/apk/ with that file's real MD5 (or standin.apkMd5 when set).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

class AppVersionManager {
    static final int CURRENT = 3092801;
    private static byte[] apk;

    static void register() {
        StandInServer.open("kdg.appversionmanager/appHYGJUpgradeInfo", c -> {
            int code = Integer.parseInt(System.getProperty("standin.newVersion", "" + CURRENT));
            boolean newer = code > CURRENT;
            String name = code / 1000000 + "." + code / 10000 % 100 + "." + code / 100 % 100;
            return ok("data", obj("appUpgrade", newer ? Boolean.getBoolean("standin.forceUpgrade") ? 2 : 1 : 0,
                    "appNewVersionCode", code, "appNewVersion", name, "isMarket", 0,
                    "appVersionUrl", newer ? StandInServer.base() + "/standin/apk/app-" + code + ".apk" : "",
                    "apkMd5", newer ? System.getProperty("standin.apkMd5", md5(apk())) : "", "versionDesc", newer ? "新版本" + name + "：问题修复与体验优化" : ""));
        });
        StandInServer.control("newVersion", c -> {                   // the version offered from now on
            System.setProperty("standin.newVersion", c.s("code"));
            if (c.s("md5").isEmpty()) System.clearProperty("standin.apkMd5");
            else System.setProperty("standin.apkMd5", c.s("md5"));   // a wrong digest to announce
            return ok();
        });
    }

    /** The APK file it holds: a small zip archive made once at first use. */
    static synchronized byte[] apk() throws IOException {
        if (apk == null) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                z.write(("Manifest-Version: 1.0\nVersion-Code: " + System.getProperty("standin.newVersion", "") + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            apk = b.toByteArray();
        }
        return apk;
    }

    static String md5(byte[] data) throws NoSuchAlgorithmException {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
