/*
 * Full-screen image pager. onCreate turns the intent's joke_imgs JSON array into images, attaches
 * PhotoPagerAdapter and jumps to the start position. Each page shows one entry. GIF entries go
 * through ImageDownloadTask, which calls downloadToCache on a background thread and then streams
 * the cached file into the movie view on the main thread. Other formats go to the shared image
 * loader. savePhoto passes the current page's URL and its last path segment to a
 * PhotoDownloadRunnable on a new thread, and downloadToFile writes a URL into the photo directory,
 * under Utils.getPhotoDir() like every cache path here.
 */
package com.solnovel.lightapp.ui.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovel.lightapp.R;
import com.solnovel.lightapp.model.items.ImageItem;
import com.solnovel.lightapp.ui.view.CustomViewPager;
import com.solnovel.lightapp.ui.view.GifMovieView;
import com.solnovel.lightapp.ui.view.photoview.PhotoView;
import com.solnovel.lightapp.util.ImageLoaderUtil;
import com.solnovel.lightapp.util.StringUtils;
import com.solnovel.lightapp.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPagerActivity extends BaseActivity {

    /**
     * Pager adapter with one page per entry of the outer activity's images list; it reads that
     * list directly, so getCount follows its current size.
     */
    final class PhotoPagerAdapter extends PagerAdapter {

        private PhotoPagerActivity activity = null;
        private LayoutInflater inflater = null;

        PhotoPagerAdapter() {
            activity = PhotoPagerActivity.this;
            this.inflater = activity.getLayoutInflater();
        }

        @Override
        public final Object instantiateItem(ViewGroup container,
                                            final int position) {
            // attachToRoot is false because the page is added to the container below with
            // MATCH_PARENT in both directions; the returned view is also the page key that
            // isViewFromObject compares.
            View view = this.inflater.inflate(R.layout.item_pager_photo,
                    container, false);
            assert view != null;
            PhotoView iv = (PhotoView) view.findViewById(R.id.photo_view);
            final GifMovieView gifView = (GifMovieView) view
                    .findViewById(R.id.gifview);
            // A null entry still yields a page with the layout's default views, so the page count
            // stays equal to images.size().
            ImageItem item = images.get(position);
            if (item != null) {
                // GIF images are downloaded to the cache and played by the movie view
                if (!StringUtils.isEmpty(item.getFmt())
                        && "gif".equals(item.getFmt().toLowerCase())) {
                    // The format check lowercases fmt, so "GIF" and "gif" both land here; an empty
                    // fmt goes to the loader branch.
                    iv.setVisibility(View.GONE);
                    gifView.setVisibility(View.VISIBLE);
                    String gifUrl = item.getUrl();
                    // Each instantiated page starts its own task; a page that is destroyed and
                    // built again starts another one, which then finds the cache file and makes no
                    // request.
                    ImageDownloadTask task = new ImageDownloadTask(gifUrl,
                            gifView);
                    // gifUrl is passed as the task parameter, but doInBackground ignores its
                    // params and uses the url field set above.
                    task.execute(gifUrl);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.GONE);
                    ImageLoaderUtil.getImageLoader().displayImage(item.getUrl(), iv);
                }

            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public final int getCount() {
            return activity.images.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position,
                                      Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs downloadToCache on a worker thread and returns the cache
     * path as an Object, which onPostExecute casts back to String on the main thread.
     */
    final class ImageDownloadTask extends
            AsyncTask {

        private String url = "";
        private GifMovieView gifView = null;
        private PhotoPagerActivity activity = null;

        public ImageDownloadTask(String url, GifMovieView gifView) {
            activity = PhotoPagerActivity.this;
            this.url = url;
            this.gifView = gifView;
        }

        /**
         * Any exception thrown by downloadToCache is printed and turned into a null result, which
         * onPostExecute skips.
         */
        private String downloadImage() {
            String data = null;
            try {
                data = activity.downloadToCache(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return downloadImage();
        }

        @Override
        protected final void onPostExecute(Object result) {
            String back = (String) result;
            super.onPostExecute(back);
            // A null path or a missing view leaves the movie view untouched.
            if (gifView != null && back != null) {
                try {
                    // A non-200 response yields an empty path, so this constructor throws
                    // FileNotFoundException, an IOException, and that case is only printed.
                    FileInputStream inStream = new FileInputStream(new File(back));
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inStream);
                    gifView.setMovieStream(bufferedInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    CustomViewPager viewPager = null;
    /**
     * Filled once in onCreate and read by position in the adapter and savePhoto; when the intent
     * lacks joke_imgs it stays null, but the activity finishes before the adapter exists.
     */
    List<ImageItem> images;
    private View closeButton = null;
    private PhotoPagerAdapter adapter = null;
    /**
     * Shows the one-based "n / total" text; package-private like viewPager and handler, so helper
     * classes in this package can reach it.
     */
    TextView counter = null;
    /**
     * Index of the first page shown, from the intent's postion extra; 0 when that extra is absent.
     */
    private int startPosition = 0;
    Handler handler = new PhotoPagerHandler(this);

    /**
     * Maps a name to a File in the photo directory, returning null when Utils.getPhotoDir() gives
     * null.
     */
    private static File resolveCacheFile(String fileName) {
        File file = null;
        File root = Utils.getPhotoDir();
        if (root != null) {
            String name = fileName;
            if (StringUtils.isEmpty(fileName)) {
                name.concat(".temp");
            }
            file = new File(root, name);
        }
        return file;
    }

    public static String fileNameOf(String url) {
        if (!StringUtils.isEmpty(url)) {
            int slashPos = url.lastIndexOf("/");
            url = url.substring(slashPos + 1);
        }
        return url;
    }

    /**
     * Same lookup as resolveCacheFile; downloadToFile uses it as the rename target.
     */
    public static File getCacheFile(String fileName) {
        File file = null;
        File root = Utils.getPhotoDir();
        if (root != null) {
            file = new File(root, fileName);
        }
        return file;
    }

    /**
     * Returns the absolute path of a cached copy of url, downloading it first when no cache file
     * exists; the result is an empty string when the server answers other than 200 or the download
     * throws an IOException.
     */
    public final String downloadToCache(String url) {
        // the cache file name is the URL without separators
        String fileName = new StringBuilder(url.replace("/", "").replace(":", "").replace(".", "")).append(".temp").toString();
        File file = resolveCacheFile(fileName);
        String downloadUrl = "";
        // An existing file counts as a cache hit and no request is made.
        if (file.exists()) {
            downloadUrl = file.getAbsolutePath();
        } else {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Only connecting is bounded, at 5000 ms; no read timeout is set.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                int code = conn.getResponseCode();
                // Any other status leaves downloadUrl empty, and the cache file is never created
                // because the output stream is opened only in this branch.
                if (code == 200) {
                    InputStream inStream = conn.getInputStream();
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    byte[] buff = new byte[1024];
                    int len = 0;
                    while ((len = inStream.read(buff)) != -1) {
                        bos.write(buff, 0, len);
                    }
                    inStream.close();
                    bos.close();
                    // The path is set only after both streams are closed, so callers get a fully
                    // written file.
                    downloadUrl = file.getAbsolutePath();
                }
            } catch (IOException e) {
                // a part-downloaded file would be taken for the whole one next time
                file.delete();
            }
        }
        return downloadUrl;
    }

    /** 保存当前图片（布局中保存按钮的 onClick） */
    public void savePhoto(View v) {
        // Saves the page shown now, using the last path segment of its URL as the file name, e.g.
        // "b.jpg".
        String url = images.get(viewPager.getCurrentItem()).getUrl();
        startDownload(url, fileNameOf(url));
    }

    public final void startDownload(String url, String fileName) {
        Thread thread = new Thread(new PhotoDownloadRunnable(this, url, fileName));
        thread.start();
    }

    /**
     * Streams url into the photo directory under fileName, deleting any earlier file of that name
     * first, then renames it to getCacheFile(fileName); nothing happens when the photo directory
     * is null.
     */
    public final void downloadToFile(String url, String fileName) {
        File tempFile = resolveCacheFile(fileName);
        if (tempFile != null) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                URLConnection conn = new URL(url).openConnection();
                InputStream inStream = conn.getInputStream();
                // getContentLength returns -1 when the server sends no length, which keeps the
                // 4096-byte buffer.
                int contentLength = conn.getContentLength();
                bufferedInputStream = new BufferedInputStream(inStream);
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile));

                boolean goon = true;
                byte[] data = new byte[1024 * 4];
                int length = 0;
                while (goon) {
                    // small downloads use a buffer of exactly the content length
                    if (contentLength < (4 * 1024) && contentLength > 0) {
                        // For example, a length of 1500 gives a 1500-byte buffer, while 0, -1 or
                        // anything from 4096 up keeps 4096 bytes.
                        data = new byte[contentLength];
                    }
                    length = bufferedInputStream.read(data);
                    // read on a non-empty buffer blocks until at least one byte arrives or returns
                    // -1 at the end, so the loop ends only at end of stream.
                    if (length <= 0) {
                        goon = false;
                    } else {
                        bufferedOutputStream.write(data, 0, length);
                    }
                }
            } catch (MalformedURLException e) {
                // Failures are not reported to the caller; bytes written before the error stay in
                // the file.
                e.getMessage();
            } catch (IOException e) {
                e.getMessage();
            } finally {
                // Each stream is closed in its own try, so a failing close of the input still lets
                // the output flush and close.
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.getMessage();
                    }
                }
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.getMessage();
                    }
                }
            }
            if (tempFile.exists()) {
                tempFile.renameTo(getCacheFile(fileName));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pager_photo);

        // The extra holds a JSON array of objects with optional thum, url and fmt keys; when it is
        // missing or empty the activity finishes before any view is set up.
        String imgJson = getIntent().getStringExtra("joke_imgs");
        if (!StringUtils.isEmpty(imgJson)) {
            String jstring = getIntent().getStringExtra("joke_imgs");
            images = new ArrayList<>();
            JSONArray imgsArray;
            try {
                imgsArray = new JSONArray(jstring);
                if (imgsArray.length() > 0) {
                    for (int i = 0; i < imgsArray.length(); i++) {
                        // A non-object element makes getJSONObject throw JSONException, which
                        // stops the loop; items parsed before it stay in images.
                        JSONObject imgObj = imgsArray.getJSONObject(i);
                        if (imgObj == null) {
                            continue;
                        }
                        // Absent keys leave that field of the item at its ImageItem default.
                        ImageItem item = new ImageItem();
                        if (imgObj.has("thum")) {
                            item.setThum(imgObj.getString("thum"));
                        }
                        if (imgObj.has("url")) {
                            item.setUrl(imgObj.getString("url"));
                        }
                        if (imgObj.has("fmt")) {
                            item.setFmt(imgObj.getString("fmt"));
                        }
                        images.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The start index is read only when images were parsed; the key must match the
            // sender's spelling exactly.
            startPosition = getIntent().getIntExtra("postion", startPosition);
        } else {
            finish();
            return;
        }
        counter = (TextView) findViewById(R.id.position_info);
        closeButton = findViewById(R.id.close_buttom);
        closeButton.setOnClickListener(new PhotoCloseClickListener(this));

        viewPager = (CustomViewPager) findViewById(R.id.img_pager);
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
        // One-based: a start position of 2 with 5 images shows "3 / 5".
        counter.setText((startPosition + 1) + " / " + images.size());
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
