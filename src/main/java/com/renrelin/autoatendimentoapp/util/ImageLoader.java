/*
 * Loads bitmaps from URLs on a pool of three daemon threads and keeps each decoded bitmap in an
 * in-memory map keyed by URL. DisplayImage tags the ImageView with the requested URL, then either
 * serves a cached bitmap at once or shows the placeholder and queues a download. The result is
 * posted back to the main thread and applied only if the view's tag still equals that URL, so a
 * reused view does not get an image meant for an earlier request. Failed downloads are not cached,
 * so the next call for the same URL tries again.
 */
package com.renrelin.autoatendimentoapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carrega imagens de URLs fora da thread principal e as guarda em memória.
 */
public class ImageLoader {
    /**
     * Connect and read timeouts in milliseconds, 10 s each.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Synchronized because worker threads put while the main thread gets. Entries are never
     * removed, so the map grows with each distinct URL loaded.
     */
    private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Daemon threads do not keep the process's JVM alive on their own.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "ImageLoader");
        t.setDaemon(true);
        return t;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    /**
     * Mostra o placeholder até a imagem chegar; se o carregamento falhar, o placeholder fica.
     */
    public void DisplayImage(final String url, int placeholderRes, final ImageView imageView) {
        // The tag is set first, even when url is null, so a pending download for an earlier URL
        // sees a different tag and leaves this view alone.
        imageView.setTag(url);

        Bitmap bitmap = url == null ? null : cache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }

        imageView.setImageResource(placeholderRes);
        if (url == null || url.isEmpty())
            return;

        executor.execute(() -> {
            final Bitmap b = baixar(url);
            if (b == null)
                return;

            cache.put(url, b);
            handler.post(() -> {
                if (url.equals(imageView.getTag()))
                    imageView.setImageBitmap(b);
            });
        });
    }

    private static Bitmap baixar(String url) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            con.setInstanceFollowRedirects(true);

            try (InputStream is = con.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            // Any failure yields null and the placeholder stays: a malformed URL, a timeout, an
            // HTTP error status (getInputStream throws), or data decodeStream cannot read.
            return null;
        } finally {
            if (con != null)
                con.disconnect();
        }
    }
}
