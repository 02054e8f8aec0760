// Stand-in for MMKV (com.tencent:mmkv): the served AAR loads libmmkv.so in initialize(), which a plain
// JVM (Robolectric) cannot load. Log level passed to MMKV.initialize.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
