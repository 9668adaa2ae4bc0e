/*
 * Drives GifDownloadManager end to end against a local HTTP server. The server serves a
 * 50,000-byte random body, giving its size on HEAD and byte ranges on GET. Each test submits
 * downloads with Recorder listeners and waits by idling Robolectric's main looper until the
 * expected events are heard. It then checks the files, statuses, task list and map, and the
 * database rows. hold fills the manager's worker threads, so several submissions are made before
 * any of them runs, which makes the order of start, wait and failure repeatable.
 */
package app.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import db.DatabaseHelper;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import listener.DownloadListener;
import model.DownloadChunk;
import model.DownloadInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled again before each test from a Random seeded with 1, so every test serves the same
     * bytes.
     */
    static final byte[] BODY = new byte[50_000];
    HttpServer server;
    String base;

    /** Serves BODY at /file with HEAD and Range; anything else is 404. */
    @Before
    public void serve() throws Exception {
        new Random(1).nextBytes(BODY);
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path not starting with /file gets a 404, which is how the tests make a download
            // fail.
            if (!exchange.getRequestURI().getPath().startsWith("/file")) {
                exchange.sendResponseHeaders(404, -1);
            } else if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(BODY.length));
                // A length of -1 sends no body, so HEAD gives only the Content-Length the manager
                // can size the download from.
                exchange.sendResponseHeaders(200, -1);
            } else {
                // Drops the six characters of "bytes=" and splits the ends; for
                // "bytes=20000-49999" from is 20000 and to is 49999, both ends included.
                String[] range = exchange.getRequestHeaders().getFirst("Range").substring(6).split("-");
                int from = Integer.parseInt(range[0]), to = Integer.parseInt(range[1]);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + BODY.length);
                // 206 is the partial-content code ChunkTask requires; the length for the example
                // range is 49999 - 20000 + 1 = 30000.
                exchange.sendResponseHeaders(206, to - from + 1);
                exchange.getResponseBody().write(BODY, from, to - from + 1);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static class Recorder implements DownloadListener {
        /**
         * Synchronized because the test thread reads the list while callbacks may add to it from
         * other threads.
         */
        final List<String> heard = Collections.synchronizedList(new ArrayList<>());
        public void onStart() { heard.add("start"); }
        public void onDownloading(long progress, long size) { heard.add("downloading"); }
        public void onWaited() { heard.add("waited"); }
        public void onPaused() { heard.add("paused"); }
        public void onDownloadSuccess(DownloadInfo info) { heard.add("success"); }
        /**
         * A failure is recorded with its message, such as "failed HTTP 404".
         */
        public void onDownloadFailed(DownloadInfo info, Exception error) { heard.add("failed " + error.getMessage()); }
        public void onRemoved() { heard.add("removed"); }
    }

    DownloadInfo info(int id, String path, Recorder recorder) throws Exception {
        // Each download gets the URL base plus path and its own file, named f and the id, in the
        // temporary folder.
        DownloadInfo info = new DownloadInfo(id, base + path, new File(folder.getRoot(), "f" + id).getPath());
        info.listener = recorder;
        return info;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds, so
        // callbacks posted to the main thread are delivered while the workers run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A final idle then an assert, so a condition not met in time fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** Keeps the manager's two worker threads busy until the latch is counted down. */
    static CountDownLatch hold(GifDownloadManager manager) {
        CountDownLatch latch = new CountDownLatch(1);
        // Both tasks block on the latch, so download work submitted after this waits until
        // countDown frees the threads.
        for (int i = 0; i < 2; i++) ((ExecutorService) manager.executor).submit(() -> { latch.await(); return null; });
        return latch;
    }

    @Test
    public void downloadsRunTwoAtATimeAndTheWaitingOneStartsAfter() throws Exception {
        GifDownloadManager manager = new GifDownloadManager(RuntimeEnvironment.getApplication());
        Recorder known = new Recorder(), unknown = new Recorder(), third = new Recorder();
        DownloadInfo first = info(1, "/file", known);
        // The first download has a known size and two preset chunks, bytes 0 to 19,999 and 20,000
        // to 49,999, while the second has neither, so the manager must size and split it itself.
        first.size = BODY.length;
        first.chunks.add(new DownloadChunk(1, 0, 19_999));
        first.chunks.add(new DownloadChunk(1, 20_000, BODY.length - 1));
        DownloadInfo second = info(2, "/file", unknown), waiting = info(3, "/file", third);
        manager.submitDownload(first);
        manager.submitDownload(second);
        // Submitted while two downloads run, so it is told it waits before it starts.
        manager.submitDownload(waiting);
        await(() -> known.heard.contains("success") && unknown.heard.contains("success") && third.heard.contains("success"));
        for (DownloadInfo done : List.of(first, second, waiting)) {
            assertArrayEquals(BODY, Files.readAllBytes(new File(done.path).toPath()));
            // Each file matches the body byte for byte, and the finished status is 5.
            assertEquals(5, done.status);
        }
        assertEquals(List.of("start", "downloading"), known.heard.subList(0, 2));
        assertEquals("start", unknown.heard.get(0));
        assertEquals(List.of("waited", "start"), third.heard.subList(0, 2));
        // The manager split the download of unknown size into two chunks.
        assertEquals(2, second.chunks.size());
        // Finished downloads leave the task list.
        assertTrue(manager.taskList.toString(), ((List) manager.taskList).isEmpty());
    }

    @Test
    public void cancelFailureAndRestartAreHeard() throws Exception {
        GifDownloadManager manager = new GifDownloadManager(RuntimeEnvironment.getApplication());
        Recorder failing = new Recorder();
        manager.submitDownload(info(4, "/missing", failing));
        // A download of a 404 path is heard starting and then failing, two entries in all.
        await(() -> failing.heard.size() == 2);
        assertEquals("failed HTTP 404", failing.heard.get(1));

        DatabaseHelper helper = (DatabaseHelper) manager.dbHelper;
        DownloadInfo stored = info(5, "/file", new Recorder());
        stored.size = BODY.length;
        // A download is saved directly into the database with status 2 and a chunk 10 bytes in, as
        // a manager would have left it.
        stored.status = 2;
        helper.saveInfo(stored);
        DownloadChunk chunk = new DownloadChunk(5, 0, BODY.length - 1);
        chunk.progress = 10;
        helper.saveChunk(chunk);
        // A new manager reads the saved rows: the download is in its task list with the chunk's
        // progress kept, and its stored status now reads 4.
        GifDownloadManager reopened = new GifDownloadManager(RuntimeEnvironment.getApplication());
        DownloadInfo found = (DownloadInfo) ((List) reopened.taskList).stream().filter(i -> ((DownloadInfo) i).id == 5).findFirst().get();
        assertEquals(10, found.chunks.get(0).progress);
        DownloadInfo reread = ((DatabaseHelper) reopened.dbHelper).loadTasks().stream().filter(i -> i.id == 5).findFirst().get();
        assertEquals(4, reread.status);

        Recorder cancelled = new Recorder();
        found.listener = cancelled;
        reopened.cancelDownload(found);
        // Cancelling is heard as removed; the download's chunk rows are deleted and it leaves the
        // task list.
        await(() -> cancelled.heard.contains("removed"));
        try (Cursor rows = helper.database.rawQuery("SELECT COUNT(*) FROM download_thread_info WHERE downloadInfoId = 5", null)) {
            rows.moveToFirst();
            assertEquals(0, rows.getInt(0));
        }
        assertFalse(((List) reopened.taskList).contains(found));
    }

    @Test
    public void aCancelledDownloadStaysRemoved() throws Exception {
        GifDownloadManager manager = new GifDownloadManager(RuntimeEnvironment.getApplication());
        // Both worker threads are held, so the cancel happens before the download's chunk task can
        // run.
        CountDownLatch hold = hold(manager);
        Recorder recorder = new Recorder();
        DownloadInfo info = info(6, "/file", recorder);
        info.size = BODY.length;
        info.chunks.add(new DownloadChunk(6, 0, BODY.length - 1));
        manager.submitDownload(info);
        manager.cancelDownload(info);
        hold.countDown();
        ((ExecutorService) manager.executor).shutdown();
        // Shutdown and awaitTermination wait for every queued task to finish, and the idle that
        // follows delivers the main-thread callbacks before the checks.
        assertTrue(((ExecutorService) manager.executor).awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing after removed is heard: a chunk task that runs once the download is removed
        // stores nothing.
        assertEquals(List.of("start", "downloading", "removed"), recorder.heard);
        // The sum of info rows and chunk rows for id 6; zero means both are gone.
        try (Cursor rows = ((DatabaseHelper) manager.dbHelper).database.rawQuery("SELECT (SELECT COUNT(*) FROM download_info WHERE _id = 6)"
                + " + (SELECT COUNT(*) FROM download_thread_info WHERE downloadInfoId = 6)", null)) {
            rows.moveToFirst();
            assertEquals(0, rows.getInt(0));
        }
    }

    @Test
    public void aDownloadWaitingBehindTwoFailedOnesStarts() throws Exception {
        GifDownloadManager manager = new GifDownloadManager(RuntimeEnvironment.getApplication());
        CountDownLatch hold = hold(manager);
        Recorder failing = new Recorder(), third = new Recorder();
        // Download 7 has two chunks against a 404 path, and download 8 fails too, so download 9
        // waits behind two failing downloads.
        DownloadInfo twoChunks = info(7, "/missing", failing);
        twoChunks.size = BODY.length;
        twoChunks.chunks.add(new DownloadChunk(7, 0, 19_999));
        twoChunks.chunks.add(new DownloadChunk(7, 20_000, BODY.length - 1));
        manager.submitDownload(twoChunks);
        manager.submitDownload(info(8, "/missing", failing));
        manager.submitDownload(info(9, "/file", third));
        hold.countDown();
        await(() -> third.heard.contains("success") && failing.heard.size() >= 5);
        assertEquals(List.of("waited", "start"), third.heard.subList(0, 2));
        // The two failing chunks of download 7 fail it only once, so exactly two failures are
        // heard in all.
        assertEquals(2, failing.heard.stream().filter(heard -> heard.startsWith("failed")).count());
        // Each failed download leaves the task map, and the waiting download was started in its
        // turn.
        assertTrue(((java.util.Map) manager.taskMap).isEmpty());
    }
}
