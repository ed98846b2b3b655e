// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a method, which SDK 35's
// android-all lacks: without it WallpaperManager can't load at sdk 35. An empty class fills the name.
package android.app.wallpaper;

/**
 * The package and simple name must stay exactly as they are, since the class is found by that full
 * name.
 */
public final class WallpaperDescription {
}
