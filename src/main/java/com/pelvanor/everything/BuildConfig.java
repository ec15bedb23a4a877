package com.pelvanor.everything;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
