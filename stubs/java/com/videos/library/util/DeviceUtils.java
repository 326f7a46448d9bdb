// Stand-in for the video recorder library's DeviceUtils (com.videos.library.util): no ZTE camera
// quirks apply, as no camera is used.
package com.videos.library.util;

public class DeviceUtils {
    public static boolean isZte() {
        return false;
    }
}
