package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in a method signature; on SDK 35 the
 * class is missing and the shadow cannot load. This empty class lets it load; no test uses it.
 */
public final class WallpaperDescription {
}
