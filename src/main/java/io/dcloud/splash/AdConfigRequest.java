package io.dcloud.splash;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ad config, the local JSON file that AdRuntime's settings name, and calls back with it.
 */
public final class AdConfigRequest {

    /**
     * Calls callback.onConfigLoaded with the config, or onLoadFailed when it can't be read.
     */
    public static void request(AdCallbackBase callback) {
        // Runs on the calling thread. A null configPath, as in AdRuntime's default, fails with
        // -5001.
        String path = AdRuntime.getInstance().getInitConfig().configPath;
        JSONObject config;
        try {
            if (path == null) {
                throw new IOException("no ad config set");
            }
            // Reads the whole file and decodes it as UTF-8. It must hold a single JSON object.
            config = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // A missing file and malformed JSON both reach the callback as -5001. The message may
            // be null.
            callback.onLoadFailed(-5001, e.getMessage());
            return;
        }
        callback.onConfigLoaded(config);
    }

    /**
     * Hears a config: its "cfgs" array is handed to onArrayLoaded (and onArrayEmpty when empty).
     */
    public static class AdCallbackBase {
        public final String tag;

        public AdCallbackBase(String tag) {
            this.tag = tag;
        }

        public void onArrayLoaded(JSONArray array, boolean cached) {
        }

        public void onArrayEmpty(JSONArray array) {
        }

        public void onConfigLoaded(JSONObject jsonObject) {
            JSONArray cfgs = jsonObject.optJSONArray("cfgs");
            if (cfgs == null || cfgs.length() == 0) {
                // A missing or empty "cfgs" calls onArrayEmpty, which may receive null.
                onArrayEmpty(cfgs);
            }
            // This runs even after onArrayEmpty, so it may get null. cached is always false from
            // here.
            onArrayLoaded(cfgs, false);
        }

        /**
         * The default only logs; override it to react.
         */
        public void onLoadFailed(int code, String msg) {
            android.util.Log.w("AdConfigRequest", tag + " config failed: " + code + " " + msg);
        }
    }
}
