/*
 * Checks the side effects of App.onCreate under Robolectric: a .nomedia file exists in the image
 * cache folder, and a logged line reaches a file under files/log. Log writing may lag behind the
 * call, so the test polls for up to five seconds.
 */
package com.selranix.lpsp;

import com.selranix.lpsp.utils.file.FilePathUtil;
import com.selranix.lpsp.utils.log.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startWritesNomediaAndLogsIntoTheAppsOwnFolders() throws Exception {
        assertTrue(new File(FilePathUtil.getInstance().getImageOtherCacheDir(), ".nomedia").exists());
        Log.i("AppStartTest", "logged at start");
        File logs = new File(App.getInstance().getFilesDir(), "log");
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms and fails once the 5000 ms deadline has passed.
        while (!logged(logs)) {
            assertTrue("no log file under " + logs, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static boolean logged(File logs) throws Exception {
        if (!logs.isDirectory()) return false;
        // Files.walk holds directory handles, so try-with-resources closes the stream; files that
        // can't be read count as not matching.
        try (Stream<java.nio.file.Path> files = Files.walk(logs.toPath())) {
            return files.filter(Files::isRegularFile).anyMatch(f -> {
                try {
                    return Files.readString(f).contains("logged at start");
                } catch (Exception e) {
                    return false;
                }
            });
        }
    }
}
