package com.fenvinix.holeming.zhtw.normal;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
