package id.dorvidex.tematransparan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
