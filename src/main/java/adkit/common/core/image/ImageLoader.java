/*
 * Fetches ad images on one background thread and either saves them to the cache folder or decodes
 * them, optionally rounds their corners, and shows them in an ImageView. Both entry points read
 * through open(). open() tries a saved file whose path preloadImage stored in SettingsStore, then
 * an absolute local path, then a network connection. The executor has a single thread, so a
 * preload queued before a load of the same url finishes first, and that load then reads the saved
 * file. Decoding and rounding stay off the main thread; only setImageBitmap is posted back to it.
 */
package adkit.common.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.free.vpn.base.util.MainThreadExecutor;
import com.free.vpn.core.storage.SettingsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.app.ad.store.CacheConfig;

/**
 * Loads ad images off the main thread. A preloaded image is read from its file on disk, whose path
 * is stored under CacheConfig.IMAGE_CACHE_KEY_PREFIX + url; any other url is read where it points
 * (a file path or a URL).
 */
public final class ImageLoader {

    /**
     * Applied separately to connecting and to each blocking read, so a download may take longer in
     * total as long as data keeps arriving.
     */
    private static final int TIMEOUT_MILLIS = 10000;
    /**
     * A single worker runs preloads and loads one at a time, in the order they were queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ImageLoader() {
    }

    /**
     * Downloads the image into the app's cache folder; with cacheOnDisk its path is stored for
     * later loads.
     */
    public static void preloadImage(Context context, final String url, final boolean cacheOnDisk) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Taken from the application context, so every caller writes into the same ad_images
        // folder.
        final File dir = new File(context.getApplicationContext().getCacheDir(), "ad_images");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The name depends only on the url's hash, so preloading the same url again
                // overwrites the same file.
                File file = new File(dir, Integer.toHexString(url.hashCode()));
                // When the folder is missing and cannot be made, the task ends with nothing
                // written and nothing stored.
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                try (InputStream in = open(url); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    // On any failure the path is not stored, so later loads keep going to the url
                    // itself.
                    e.printStackTrace();
                    return;
                }
                // Without cacheOnDisk the file is still written, but open() only finds a file
                // through this stored key.
                if (cacheOnDisk) {
                    SettingsStore.putString(CacheConfig.IMAGE_CACHE_KEY_PREFIX + url, file.getAbsolutePath());
                }
            }
        });
    }

    public static void loadRoundedImage(Context context, ImageView view, String url, int radius) {
        loadRoundedCornerImage(context, view, url, radius, true, true, true, true);
    }

    /**
     * The four flags round the top-left, top-right, bottom-left and bottom-right corners.
     */
    public static void loadRoundedCornerImage(Context context, final ImageView view, final String url,
                                              final int radius, final boolean topLeft,
                                              final boolean topRight, final boolean bottomLeft,
                                              final boolean bottomRight) {
        // With a null view or an empty url nothing is queued and the view is left as it is.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = open(url)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Null when the stream failed or the data was not an image; the view then keeps
                // whatever it showed.
                if (bitmap == null) {
                    return;
                }
                // A radius of 0 or less skips rounding and shows the decoded bitmap unchanged.
                final Bitmap shown = radius > 0
                        ? round(bitmap, radius, topLeft, topRight, bottomLeft, bottomRight) : bitmap;
                // Views may only be changed on the main thread, so only the final assignment is
                // posted there.
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(shown);
                    }
                });
            }
        });
    }

    private static InputStream open(String url) throws Exception {
        // An empty answer means no stored path; a stored path whose file is gone also falls
        // through to the url.
        String cached = SettingsStore.getString(CacheConfig.IMAGE_CACHE_KEY_PREFIX + url, "");
        if (!TextUtils.isEmpty(cached) && new File(cached).isFile()) {
            return new FileInputStream(cached);
        }
        // A url that starts with a slash is read as a local absolute path, with no network access.
        if (url.startsWith("/")) {
            return new FileInputStream(url);
        }
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection.getInputStream();
    }

    private static Bitmap round(Bitmap source, float r, boolean topLeft, boolean topRight,
                                boolean bottomLeft, boolean bottomRight) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Path.addRoundRect takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so bottomRight comes before bottomLeft. For radius 16 with
        // only the two top flags set, the array is {16,16,16,16,0,0,0,0}.
        float[] radii = {topLeft ? r : 0, topLeft ? r : 0, topRight ? r : 0, topRight ? r : 0,
                bottomRight ? r : 0, bottomRight ? r : 0, bottomLeft ? r : 0, bottomLeft ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        Canvas canvas = new Canvas(out);
        // Clipping to the path before drawing leaves the cut-off corners transparent in the
        // ARGB_8888 copy.
        canvas.clipPath(path);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        return out;
    }
}
