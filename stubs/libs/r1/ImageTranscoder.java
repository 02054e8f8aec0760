// Stand-in for the image-compression wrapper this code names r1.ImageTranscoder (a Luban-style library
// that is not served here). start() works off the main thread: an image the filter accepts is decoded
// (scaled down by powers of two to at most maxSide px on its longer side) and written as JPEG at the set
// quality into the output dir; an image the filter refuses is handed back as it is. The listener hears
// on the main thread.
package r1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import transcode.TranscodeListener;

public class ImageTranscoder {
    /** Longer side, in px, above which the image is scaled down. */
    private static final int MAX_SIDE = 1920;

    public interface Filter {
        boolean apply(String path);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String source;
    private int quality = 80;
    private String outputDir;
    private Filter filter;
    private TranscodeListener listener;

    private ImageTranscoder(Context context) {
        outputDir = context.getCacheDir().getAbsolutePath();
    }

    public static ImageTranscoder with(Context context) {
        return new ImageTranscoder(context);
    }

    public ImageTranscoder source(String path) {
        source = path;
        return this;
    }

    public ImageTranscoder quality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageTranscoder outputDir(String dir) {
        outputDir = dir;
        return this;
    }

    /** Only paths for which the filter answers true are compressed. */
    public ImageTranscoder filter(Filter filter) {
        this.filter = filter;
        return this;
    }

    public ImageTranscoder listener(TranscodeListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (listener != null) {
            listener.onStart();
        }
        Thread worker = new Thread(() -> {
            try {
                File result = transcode();
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onTranscodeSuccess(result);
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
            }
        }, "ImageTranscoder");
        worker.setDaemon(true);
        worker.start();
    }

    private File transcode() throws IOException {
        File in = new File(source == null ? "" : source);
        if (!in.isFile()) {
            throw new IOException("no such image: " + source);
        }
        if (filter != null && !filter.apply(source)) {
            return in;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(in.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(in.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = new File(outputDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + in.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
