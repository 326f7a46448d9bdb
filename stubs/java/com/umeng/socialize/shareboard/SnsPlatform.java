// Stand-in for Umeng share's SnsPlatform (com.umeng.socialize.shareboard): a button of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;
}
