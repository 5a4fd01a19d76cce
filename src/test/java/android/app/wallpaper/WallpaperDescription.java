package android.app.wallpaper;

/** Empty: Robolectric's WallpaperManager shadow names this SDK 36 class, which android-all 15 lacks. */
public class WallpaperDescription {
}
