// Stand-in for MMKV's log level (MMKV's native code does not load on the JVM): the levels the app
// passes to MMKV.initialize.
package com.tencent.mmkv;

public enum MMKVLogLevel { LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone }
