// Stand-in for MMKV (com.tencent:mmkv): the served AAR loads libmmkv.so in initialize(), which a plain
// JVM (Robolectric) cannot load. This keeps each store's values in memory and writes them to one file
// per store id under the root dir after every change, so a new MMKV instance reads them back.
package com.tencent.mmkv;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Values sit in a HashMap and are saved whole on each change, by Java serialization to a temporary
 * file that is then renamed over the store file, instead of the memory-mapped files that MMKV
 * uses.
 */
public class MMKV {
    private static final String TAG = "MMKV";
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static String rootDir;

    private final File file;
    private final HashMap<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Makes the root dir (files/mmkv) and returns its path. */
    public static String initialize(Context context, MMKVLogLevel logLevel) {
        // The logLevel argument is never read in this stub, whereas MMKV applies it as its log
        // level.
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
        }
        synchronized (instances) {
            if (!dir.getAbsolutePath().equals(rootDir)) {
                instances.clear();
            }
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    public static String initialize(Context context) {
        return initialize(context, MMKVLogLevel.LevelInfo);
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            values.putAll((Map<String, Object>) in.readObject());
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + file, e);
        }
    }

    private boolean put(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
            return save();
        }
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(new HashMap<>(values));
        } catch (Exception e) {
            Log.e(TAG, "cannot write " + file, e);
            return false;
        }
        return tmp.renameTo(file);
    }

    private Object get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    public boolean encode(String key, String value) {
        return value == null ? removeAndSave(key) : put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, double value) {
        return put(key, value);
    }

    public boolean encode(String key, Set<String> value) {
        return value == null ? removeAndSave(key) : put(key, new HashSet<>(value));
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0d);
    }

    public double decodeDouble(String key, double defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public Set<String> decodeStringSet(String key) {
        return decodeStringSet(key, null);
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defaultValue;
    }

    public boolean containsKey(String key) {
        synchronized (values) {
            return values.containsKey(key);
        }
    }

    private boolean removeAndSave(String key) {
        synchronized (values) {
            values.remove(key);
            return save();
        }
    }

    public void removeValueForKey(String key) {
        removeAndSave(key);
    }

    public void clearAll() {
        synchronized (values) {
            values.clear();
            save();
        }
    }

    public String[] allKeys() {
        synchronized (values) {
            return values.keySet().toArray(new String[0]);
        }
    }
}
