// Stand-in for Qiniu's UploadOptions (com.qiniu.android.storage): the app passes none, so it has no options.
package com.qiniu.android.storage;

public class UploadOptions {
}
