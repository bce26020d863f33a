/*
 * Tests of the data layer running against the test server: request helper callbacks with cache
 * fallback, form posts, plain HTTP GET and POST, runnables that post product lists and config, the
 * favorite, history and desktop id stores, tab add, edit, list and delete, image loading, and open
 * statistics. Results arrive on worker threads. Recorder collects ResultCallback calls and Inbox
 * collects Handler messages on the main looper, and each test polls them with waitUntil before
 * asserting. Local state such as preferences and the SQLite cache is written directly to set up
 * each case.
 */
package com.solnovel.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.solnovel.lightapp.cache.sqlite.LocalCacheImpl;
import com.solnovel.lightapp.model.items.ProductItem;
import com.solnovel.lightapp.model.items.UserInfo;
import com.solnovel.lightapp.runnables.ConfigInfoRunnable;
import com.solnovel.lightapp.runnables.GetDetailRunnable;
import com.solnovel.lightapp.runnables.GetListItemsRunnable;
import com.solnovel.lightapp.util.AnimationFactory;
import com.solnovel.lightapp.util.CloudAppManager;
import com.solnovel.lightapp.util.DatabaseHelper;
import com.solnovel.lightapp.util.FavoriteStore;
import com.solnovel.lightapp.util.HistoryStore;
import com.solnovel.lightapp.util.HttpUtil;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.PrefsUtil;
import com.solnovel.lightapp.util.StatisticsCollector;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** The core layer's jobs against the stand-in server. */
public class CoreTest extends AppTest {

    /**
     * Records each callback as "id:result" or "id:error". The methods are synchronized because
     * callbacks arrive on worker threads while the test thread reads; get() returns a copy, so
     * later callbacks cannot change a list the test is checking.
     */
    static final class Recorder implements RequestHelper.ResultCallback {
        final List<String> results = new ArrayList<String>();

        @Override
        public synchronized void back(String result, int id) {
            results.add(id + ":" + result);
        }

        @Override
        public synchronized void onError(int id) {
            results.add(id + ":error");
        }

        synchronized List<String> get() {
            return new ArrayList<String>(results);
        }
    }

    /**
     * Runs on the main looper and keeps a copy of each message, because the looper recycles a
     * dispatched Message after handleMessage returns, which would clear what and obj.
     */
    static final class Inbox extends Handler {
        final List<Message> messages = new ArrayList<Message>();

        Inbox() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Message copy = new Message();
            copy.copyFrom(msg);
            messages.add(copy);
        }
    }

    @Test
    public void requestGivesTheJsonThenTheCachedCopyWhenTheServerIsGone() throws Exception {
        Recorder recorder = new Recorder();
        // A live request with id 5 must call back once with a JSON object; the id prefix shows the
        // callback carries the caller's id.
        RequestHelper.request(app(), recorder, "http://apps.vendor.example/getsomedata/banner_img", 5, true, false);
        waitUntil(() -> recorder.get().size() == 1);
        assertTrue(recorder.get().get(0).startsWith("5:{") && recorder.get().get(0).contains("welcomeImgUrl"));

        // Seeds the local cache for one offline url so the request fallback has something to
        // return.
        new LocalCacheImpl(DatabaseHelper.getInstance(app())).put("http://offline.example/list", "{\"count\":\"1\"}");
        Recorder offline = new Recorder();
        RequestHelper.request(app(), offline, "http://offline.example/list", 2, true, false);
        // Neither uncached url can fall back, so each ends in an error callback, whichever fourth
        // argument it is given.
        RequestHelper.request(app(), offline, "http://offline.example/none", 3, false, false);
        RequestHelper.request(app(), offline, "http://offline.example/uncached", 4, true, false);
        // After three callbacks the extra 100 ms sleep gives a duplicate callback time to show up,
        // so the size check proves each request calls back exactly once.
        waitUntil(() -> offline.get().size() >= 3);
        Thread.sleep(100);
        assertEquals(3, offline.get().size());
        assertTrue(offline.get().contains("2:{\"count\":\"1\"}"));
        assertTrue(offline.get().contains("3:error"));
        assertTrue(offline.get().contains("4:error"));
    }

    @Test
    public void requestWithParamsPostsTheForm() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", "很好用");
        params.put("contact", "me@example");
        Recorder recorder = new Recorder();
        // The form fields must reach the server intact; the reply {"e":1} comes back tagged with
        // id 9.
        RequestHelper.requestWithParams(app(), "http://apps.server.example/user/feedback", recorder, 9, params, true, true);
        waitUntil(() -> recorder.get().size() == 1);
        assertEquals("9:{\"e\":1}", recorder.get().get(0));
        assertEquals("很好用", server.feedback().get(0).get("content"));
    }

    @Test
    public void httpGetAndPost() throws Exception {
        assertTrue(HttpUtil.get("http://apps.example/client/update").contains("\"versionCode\":\"2\""));
        // An unreachable host makes get return null rather than throw.
        assertNull(HttpUtil.get("http://offline.example/"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", "7");
        // The title and url carry spaces, &, %, ? and = characters; reading them back unchanged
        // from the server proves the post encodes them.
        params.put("title", "我的 C++ & 50%");
        params.put("url", "http://q.example/?a=1&b=2");
        assertTrue(HttpUtil.post("http://apps.tabcloud.example/tab/add", params).contains("\"e\":\"1\""));
        JSONObject saved = new JSONArray(server.tabs("7")).getJSONObject(0);
        assertEquals("我的 C++ & 50%", saved.getString("title"));
        assertEquals("http://q.example/?a=1&b=2", saved.getString("url"));
    }

    @Test
    public void productPagesAndDetailList() {
        Inbox inbox = new Inbox();
        // Both runnables post to the same inbox from separate threads, so message order is not
        // fixed. The loop identifies each message by its what, which holds the list size: the list
        // of 5 starts with id "14", and the other list starts with "16".
        new Thread(new GetListItemsRunnable(inbox, "type=game&start=3")).start();
        new Thread(new GetDetailRunnable(inbox, "cateid=22")).start();
        waitUntil(() -> inbox.messages.size() == 2);
        for (Message message : inbox.messages) {
            List<?> products = (List<?>) message.obj;
            assertEquals(products.size(), message.what);
            assertEquals(message.what == 5 ? "14" : "16", ((ProductItem) products.get(0)).getUniqueId());
        }
    }

    @Test
    public void configAndWelcomeImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No welcome image exists before the config runnable has run.
        assertNull(ConfigInfoRunnable.getWelcomeImg(activity));
        // run() is called directly on the test thread, so the config JSON is in preferences under
        // LightAppConfigJson and the image is saved when it returns.
        new ConfigInfoRunnable(activity).run();
        assertTrue(PrefsUtil.getString(activity, "LightAppConfigJson").contains("welcome.png"));
        assertNotNull(ConfigInfoRunnable.getWelcomeImg(activity));

        // A download from the socket opened by cutServer must leave no file named welcome2.png.
        try (ServerSocket cut = cutServer()) {
            new ConfigInfoRunnable(activity).downloadFile("http://cdn.example:" + cut.getLocalPort() + "/welcome2.png", "welcome2.png");
            assertFalse(ConfigInfoRunnable.getFile("welcome2.png").exists());
        }
    }

    @Test
    public void favoritesOfTheGuestAndOfTheLoggedInUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As a guest, adding 3 and 5 and then removing 3 leaves the stored JSON as just "5".
        FavoriteStore.addFavorite(activity, "3");
        FavoriteStore.addFavorite(activity, "5");
        FavoriteStore.removeFavorite(activity, "3");
        assertEquals("5", FavoriteStore.getFavoritesJson(activity));
        assertFalse(FavoriteStore.isFavorite(activity, "3"));

        // Once user 42 is set, adding a favorite is also sent to the server, which is polled until
        // it lists "8".
        UserInfo user = new UserInfo();
        user.setUserid("42");
        app().setUserInfo(user);
        FavoriteStore.addFavorite(activity, "8");
        waitUntil(() -> server.favorites("42").contains("8"));
        // Adds 9 on the server only; switchAccount(activity, true) then replaces the local set
        // with the server's, so 8 and 9 are present and the guest's 5 is gone.
        HttpUtil.get("http://apps.collect-service.example/collect/add?userid=42&id=9");
        FavoriteStore.switchAccount(activity, true);
        assertTrue(FavoriteStore.isFavorite(activity, "9") && FavoriteStore.isFavorite(activity, "8"));
        assertFalse(FavoriteStore.isFavorite(activity, "5"));
    }

    @Test
    public void historyAndCloudDesktopIds() {
        // Adding 1 again moves it behind 2 rather than storing it twice: "2,1", most recent last.
        HistoryStore.add(app(), "1");
        HistoryStore.add(app(), "2");
        HistoryStore.add(app(), "1");
        assertEquals("2,1", HistoryStore.getHistory(app()));
        // After clear, the history reads as an empty string, not null.
        HistoryStore.clear(app());
        assertEquals("", HistoryStore.getHistory(app()));

        // After adding 4 twice and 6 once, a single remove of 4 leaves only "6" with a count of 1.
        CloudAppManager.add(app(), "4");
        CloudAppManager.add(app(), "6");
        CloudAppManager.add(app(), "4");
        CloudAppManager.remove(app(), "4");
        assertEquals("6", CloudAppManager.getSavedIds(app()));
        assertEquals(1, CloudAppManager.getCount(app()));
        assertTrue(CloudAppManager.isAdded(app(), "6"));
    }

    @Test
    public void userTabsAddEditListDelete() throws Exception {
        Inbox inbox = new Inbox();
        // Each tab operation posts one message when done; waiting before each call keeps the order
        // add, edit, fetch, delete. The tab id is taken from the server's list after the add.
        AnimationFactory.addTab("7", "天气", "http://weather.example/", inbox);
        waitUntil(() -> inbox.messages.size() == 1);
        String tabId = new org.json.JSONArray(server.tabs("7")).getJSONObject(0).getString("tabid");
        AnimationFactory.editTab("7", tabId, "天气预报", "http://weather.example/", inbox);
        waitUntil(() -> inbox.messages.size() == 2);
        AnimationFactory.fetchTabs("7", 0, inbox);
        waitUntil(() -> inbox.messages.size() == 3);
        AnimationFactory.deleteTab("7", tabId, inbox);
        waitUntil(() -> inbox.messages.size() == 4);
        assertEquals("添加成功", inbox.messages.get(0).obj);
        assertEquals("修改成功", inbox.messages.get(1).obj);
        // The fetch reply has what 0 and carries the tab JSON, which must already show the edited
        // title.
        assertEquals(0, inbox.messages.get(2).what);
        assertTrue(((String) inbox.messages.get(2).obj).contains("天气预报"));
        assertEquals("删除成功", inbox.messages.get(3).obj);
        // The server list for user 7 is "[]" after the delete.
        assertEquals("[]", server.tabs("7"));
    }

    @Test
    public void imageLoadsIntoTheViewThenComesFromMemory() {
        ImageView view = new ImageView(app());
        String url = "http://cdn.example/icon/test.png";
        // The first load returns false, meaning the image is not in memory yet, and fills the view
        // later; a second load into a new view returns true because the bitmap is now in memory.
        assertFalse(ImageLoaderUtil.getImageLoader().loadImage(url, view));
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        assertTrue(ImageLoaderUtil.getImageLoader().loadImage(url, new ImageView(app())));
    }

    @Test
    public void statisticsCountEachKindOfOpen() {
        // Two list opens of app 3 count openfromlist 2, its shortcut open counts openfromshortcut
        // 1, and adding a shortcut for app 4 counts addtodesktop 1; each app gets its own JSON
        // entry with its site id.
        StatisticsCollector.getInstance().recordOpen("3", "103");
        StatisticsCollector.getInstance().recordOpen("3", "103");
        StatisticsCollector.getInstance().recordOpenShortcut("3", "103");
        StatisticsCollector.getInstance().recordAddShortcut("4", "104");
        String json = StatisticsCollector.getInstance().toJson();
        assertTrue(json, json.contains("{\"id\":\"3\",\"type\":\"app\",\"openfromlist\":\"2\",\"addtodesktop\":\"0\",\"openfromshortcut\":\"1\",\"siteid\":\"103\"}"));
        assertTrue(json, json.contains("{\"id\":\"4\",\"type\":\"app\",\"openfromlist\":\"0\",\"addtodesktop\":\"1\""));
    }

    @Test
    public void stringPrefsFallBackToTheDefault() {
        // A missing key returns the given default "none".
        assertEquals("none", PrefsUtil.getString(app(), "missing", "none"));
    }
}
