// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android): not served here (JitPack only).
// Reads an .svga file from the assets off the main thread and reports the result on the main thread.
// Both file kinds are read: 2.x (a zlib-deflated protobuf MovieEntity) and 1.x (a zip holding
// movie.binary or movie.spec). Only the movie parameters are taken (view box, fps, frames).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Only decodeFromAssets is offered here, while the library's parser also decodes from a URL or
 * from an input stream.
 */
public class SVGAParser {
    private static final String TAG = "SVGAParser";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        executor.execute(() -> {
            SVGAVideoEntity entity = null;
            try (InputStream in = context.getAssets().open(name)) {
                entity = parse(readAll(in));
            } catch (Exception e) {
                Log.e(TAG, "cannot decode " + name, e);
            }
            SVGAVideoEntity result = entity;
            mainHandler.post(() -> {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    static SVGAVideoEntity parse(byte[] data) throws Exception {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.getName().equals("movie.binary")) {
                        return parseMovieEntity(readAll(zip));
                    }
                    if (entry.getName().equals("movie.spec")) {
                        return parseSpec(new String(readAll(zip), "UTF-8"));
                    }
                }
            }
            throw new IOException("no movie.binary or movie.spec in the file");
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new IOException("truncated svga data");
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return parseMovieEntity(out.toByteArray());
    }

    private static SVGAVideoEntity parseSpec(String spec) throws Exception {
        JSONObject movie = new JSONObject(spec).getJSONObject("movie");
        JSONObject viewBox = movie.optJSONObject("viewBox");
        return checked(movie.getInt("fps"), movie.getInt("frames"),
                viewBox != null ? viewBox.optDouble("width", 0) : 0,
                viewBox != null ? viewBox.optDouble("height", 0) : 0);
    }

    /** MovieEntity field 2 is MovieParams {1: viewBoxWidth, 2: viewBoxHeight, 3: fps, 4: frames}. */
    private static SVGAVideoEntity parseMovieEntity(byte[] data) throws IOException {
        ByteBuffer movie = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (movie.hasRemaining()) {
            long tag = readVarint(movie);
            if (tag >>> 3 == 2 && (tag & 7) == 2) {
                int length = (int) readVarint(movie);
                ByteBuffer params = (ByteBuffer) movie.slice().order(ByteOrder.LITTLE_ENDIAN).limit(length);
                float width = 0;
                float height = 0;
                int fps = 0;
                int frames = 0;
                while (params.hasRemaining()) {
                    long t = readVarint(params);
                    int field = (int) (t >>> 3);
                    if ((t & 7) == 5 && (field == 1 || field == 2)) {
                        float v = params.getFloat();
                        if (field == 1) {
                            width = v;
                        } else {
                            height = v;
                        }
                    } else if ((t & 7) == 0 && (field == 3 || field == 4)) {
                        int v = (int) readVarint(params);
                        if (field == 3) {
                            fps = v;
                        } else {
                            frames = v;
                        }
                    } else {
                        skip(params, (int) (t & 7));
                    }
                }
                return checked(fps, frames, width, height);
            }
            skip(movie, (int) (tag & 7));
        }
        throw new IOException("no movie params in the file");
    }

    private static SVGAVideoEntity checked(int fps, int frames, double width, double height) throws IOException {
        if (fps <= 0 || frames <= 0) {
            throw new IOException("bad movie params: fps=" + fps + " frames=" + frames);
        }
        return new SVGAVideoEntity(fps, frames, width, height);
    }

    private static long readVarint(ByteBuffer buf) throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (!buf.hasRemaining()) {
                throw new IOException("truncated varint");
            }
            byte b = buf.get();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("bad varint");
    }

    private static void skip(ByteBuffer buf, int wireType) throws IOException {
        switch (wireType) {
            case 0:
                readVarint(buf);
                break;
            case 1:
                buf.position(buf.position() + 8);
                break;
            case 2:
                int length = (int) readVarint(buf);
                buf.position(buf.position() + length);
                break;
            case 5:
                buf.position(buf.position() + 4);
                break;
            default:
                throw new IOException("unknown wire type " + wireType);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
