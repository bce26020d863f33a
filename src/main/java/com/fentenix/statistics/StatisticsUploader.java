/*
 * Runs one upload on its own thread. It reads the statistics file line by line and groups up to
 * 200 JSON lines per batch. Each batch goes into a body that also carries header, device, app and
 * user objects, and is posted. The outcome goes back to FileTracer's handler as 0x402, which
 * deletes the file, or 0x403, which only clears the uploading flag. postBatch uses state to choose
 * between a request without an endpoint and one through Endpoint.DEFAULT.
 */
package com.fentenix.statistics;

import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;

import com.fentenix.network.NetworkHelper;
import com.fentenix.http.HttpRequester;
import com.fentenix.statistics.report.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsUploader implements Runnable
{
    private String serverUrl;
    private Thread worker;
    private Handler handler = null;
    /**
     * state starts at Mode.AUTO for each instance. Because start builds a new instance every time,
     * each upload run begins again from that mode.
     */
    private int state = HttpRequester.Mode.AUTO;
    public static String defaultUrl;

    static {
        StatisticsUploader.defaultUrl = "http://data.upload.example:8083/useractive";
    }

    private StatisticsUploader(String server, Handler handler) {
        super();
        this.serverUrl = server;
        this.handler = handler;
    }

    private void notifyHandler(int message) {
        if (this.handler != null) {
            if (this.handler.hasMessages(message)) {
                this.handler.removeMessages(message);
            }
            this.handler.sendEmptyMessage(message);
        }
    }

    /**
     * A fresh instance is built on each call, so worker is always null here and every call starts
     * a new thread.
     */
    public static void start(String server, Handler handler) {
        StatisticsUploader instance = new StatisticsUploader(server, handler);
        if (instance.worker == null) {
            instance.worker = new Thread(instance, "paykit.statistics.Upload");
        }
        if (!instance.worker.isAlive()) {
            instance.worker.start();
        }
    }

    private boolean postBatch(String method, byte[] body) {
        boolean success = false;
        try {
            // The URI is parsed only to validate serverUrl. A syntax error fails the batch before
            // any request is sent.
            URI uri = new URI(this.serverUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }

        String url = this.serverUrl;
        if (url != null && url.length() > 0) {
            switch (this.state) {
                // Sends first without an endpoint. If that fails and the network is available, it
                // sends again with Endpoint.DEFAULT. state is set to Mode.DIRECT or Mode.PROXY to
                // match whichever request succeeded.
                case 1:
                {
                    String response = HttpRequester.sendRequest(url, method, body, null);
                    success = HttpRequester.isSuccess(response);
                    if (success) {
                        this.state = HttpRequester.Mode.DIRECT;
                    } else if (NetworkHelper.isAvailable()) {
                        response = HttpRequester.sendRequest(url, method, body, HttpRequester.Endpoint.DEFAULT);
                        success = HttpRequester.isSuccess(response);
                        if (success) {
                            this.state = HttpRequester.Mode.PROXY;
                        }
                    }
                    break;
                }
                case 2:
                {
                    String response = HttpRequester.sendRequest(url, method, body, null);
                    success = HttpRequester.isSuccess(response);
                    break;
                }
                case 3:
                {
                    String response = HttpRequester.sendRequest(url, method, body, HttpRequester.Endpoint.DEFAULT);
                    success = HttpRequester.isSuccess(response);
                    break;
                }
                default:
                {
                    success = false;
                    break;
                }
            }
        }
        return success;
    }

    /**
     * Any exception from the request is logged and counted as a failed batch, so the worker thread
     * keeps running to report the result.
     */
    private boolean sendBatch(byte[] buffer) {
        boolean success = false;
        try {
            success = this.postBatch("POST", buffer);
        } catch (Exception e) {
            Log.e("TraceSender", "Trace Send Failed", e);
            success = false;
        }
        return success;
    }

    @Override
    public final void run() {
        StringBuilder message = new StringBuilder("BEGIN Upload with SERVER = ").append(serverUrl);
        File logFile = StatisticsManager.getStatisticsFile();
        // A missing or empty file counts as done. 0x402 lets the tracer clear uploading and drop
        // its file reference.
        if (logFile != null && logFile.exists() && logFile.length() != 0) {
            try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
                JSONObject body = new JSONObject();
                // Each of the three static objects must be set by StatisticsManager.init. A null
                // one throws here, lands in the last catch and reports 0x403.
                JSONObject header = StatisticsManager.headerInfo.toJson();
                body.put("header", header);
                new DeviceInfo();
                JSONObject device = DeviceInfo.buildDeviceInfo();
                body.put("DeviceInfo", device);
                JSONObject app = StatisticsManager.appInfo.toJson();
                body.put("AppInfo", app);
                JSONObject user = StatisticsManager.userInfo.toJson();
                body.put("UserInfo", user);
                boolean upload_ok = false;
                // Example: 450 non-blank lines are sent as batches of 200, 200 and 50. The loop
                // ends once readLine returns null. A blank line is skipped but still uses one of
                // the 200 slots.
                int max_events = 200;
                String buffer = null;
                do {
                    JSONArray event_arr = new JSONArray();
                    for (int i = 0; i < max_events; i++) {
                        buffer = reader.readLine();
                        if (buffer == null) {
                            break;
                        }
                        if (buffer.length() > 0) {
                            JSONObject item = new JSONObject(buffer);
                            event_arr.put(i, item);
                        }
                    }
                    int event_cnt = event_arr.length();
                    // An empty final batch, as when the file holds exactly 200 lines, sends
                    // nothing and keeps upload_ok from the previous batch. A file of only blank
                    // lines leaves upload_ok false.
                    if (event_cnt > 0) {
                        body.put("EventArray", event_arr);
                        upload_ok = sendBatch(body.toString().getBytes());
                        // Stops at the first failed batch. 0x403 then leaves the file in place for
                        // the next upload.
                        if (!upload_ok) {
                            break;
                        }
                        // Removing the array lets the same body, with its header objects, be
                        // reused for the next batch.
                        body.remove("EventArray");
                    }
                } while (buffer != null);

                FragmentTabHost.a_2.b(reader);

                if (upload_ok) {
                    notifyHandler(0x402);
                } else {
                    notifyHandler(0x403);
                    Log.e("TraceSender", "END paykit statistics Upload FAILED!");
                }
            } catch (IOException e) {
                notifyHandler(0x403);
                Log.e("TraceSender", "END paykit statistics Upload FAILED!", e);
            } catch (JSONException e2) {
                notifyHandler(0x403);
                Log.e("TraceSender", "END paykit statistics Upload FAILED!", e2);
            } catch (Exception e3) {
                notifyHandler(0x403);
                Log.e("TraceSender", "END Exception ERROR!", e3);
            }
        }
        else {
            notifyHandler(0x402);
            Log.e("TraceSender", "Needn't upload statistics log~~~~");
        }
    }
}
