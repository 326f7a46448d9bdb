// Stand-in for Qiniu's upload Configuration (com.qiniu.android.storage). The real SDK talks only to
// Qiniu's own hosts; here the upload address is the system property read by UploadManager.
package com.qiniu.android.storage;

public class Configuration {
    public static class Builder {
        public Configuration build() {
            return new Configuration();
        }
    }
}
