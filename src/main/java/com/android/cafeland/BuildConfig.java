package com.android.cafeland;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
