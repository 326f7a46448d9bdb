// Stand-in for Umeng share's ShareBoardConfig (com.umeng.socialize.shareboard): options of the
// share board. The stand-in board draws plain buttons, so the shape is only kept.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;
    public int menuItemBackgroundShape = BG_SHAPE_NONE;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }
}
