package com.ixmetec.hijab.style.girls.fashion.selfie.photo.dresses.free;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
