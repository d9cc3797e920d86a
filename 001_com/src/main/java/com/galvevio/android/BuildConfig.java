package com.galvevio.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
