package com.fenlalin.ctb;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
