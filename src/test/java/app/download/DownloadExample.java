/*
 * Runs one download of /file from the local server that DownloadQueueTest starts, printing what
 * the listener hears. The printing Recorder still records start, success and failure, so the wait
 * ends when the download succeeds or fails.
 */
package app.download;

import model.DownloadInfo;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README example: a download of a URL served on this machine, printing what its listener
 * hears. Run with: mvn -B test -Dtest=DownloadExample#run
 */
public class DownloadExample extends DownloadQueueTest {
    @Test
    public void run() throws Exception {
        GifDownloadManager manager = new GifDownloadManager(RuntimeEnvironment.getApplication());
        Recorder printer = new Recorder() {
            @Override public void onStart() { System.out.println("started"); super.onStart(); }
            // Progress only prints and is not recorded, so heard grows past one entry only with a
            // later event such as success or failure.
            @Override public void onDownloading(long progress, long size) { System.out.println(progress + "/" + size); }
            @Override public void onDownloadSuccess(DownloadInfo info) { System.out.println("done: " + info.path + " " + info.size + " bytes"); super.onDownloadSuccess(info); }
            @Override public void onDownloadFailed(DownloadInfo info, Exception error) { System.out.println("failed: " + error); super.onDownloadFailed(info, error); }
        };
        DownloadInfo info = info(1, "/file", printer);
        manager.submitDownload(info);
        await(() -> printer.heard.contains("success") || printer.heard.size() > 1);
    }
}
