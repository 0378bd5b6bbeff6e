/*
 * Checks that a crash log file is uploaded to the log server, arrives there with the account
 * phone, the file's digest and its name, and is deleted afterwards.
 */
package com.dorritix.hygj.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.dorritix.hygj.AppTest;
import com.dorritix.hygj.StandIns;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import app.storage.AppPrefs;

public class LogUploader2Test extends AppTest {

    @Test
    public void crashLogReachesTheLogServerAndIsDeleted() throws Exception {
        mainScreen();
        File crash = File.createTempFile("crash", ".log");
        // A digest unique to this run, so the logged record can only come from this file.
        String digest = Long.toHexString(System.nanoTime());
        Files.writeString(crash.toPath(), "Time:2026-01-01 10:00:00\nMD5:" + digest + "\n");
        assertTrue(LogUploader2.uploadLog("https://127.0.0.1:" + StandIns.PORT + "/applog/crash?Type=crash",
                "2026-01-01 10:00:00", "crash/" + crash.getName(), crash.getPath(), "1"));
        // The file is expected to vanish after uploadLog returns, so the test waits for it.
        waitFor(() -> !crash.exists());
        assertArrayEquals(new String[]{"CRASHLOG", AppPrefs.getAccountPhone(), digest, "crash/" + crash.getName()},
                StandIns.logged("CRASHLOG"));
    }
}
