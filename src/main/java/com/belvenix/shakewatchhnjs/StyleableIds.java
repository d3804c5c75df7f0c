/*
 * Lists the attribute resource ids for each custom view's styleable set, following the layout of
 * Android's generated R.styleable. Each int[] is passed whole to obtainStyledAttributes. Each int
 * constant named after it gives the position of one attribute in the resulting TypedArray, so the
 * view reads each value at the matching index. Every array lists its ids in ascending order, which
 * obtainStyledAttributes expects.
 */
package com.belvenix.shakewatchhnjs;

public final class StyleableIds {
    /**
     * A one-element array, so CameraPreference_title must be 0, the only valid index.
     */
    public static final int[] CameraPreference= {
        2130771994
    };
    public static final int CameraPreference_title=0;
    public static final int[] CircleImageView= {
        2130771992, 2130771993
    };
    public static final int CircleImageView_border_width=0;
    public static final int CircleImageView_border_color=1;
    /**
     * IconIndicator and IconListPreference begin with the same id, and both map icons to index 0,
     * so that attribute is read at the same position in either set.
     */
    public static final int[] IconIndicator= {
        2130771999, 2130772000
    };
    public static final int IconIndicator_icons=0;
    public static final int IconIndicator_modes=1;
    public static final int[] IconListPreference= {
        2130771999, 2130772001
    };
    public static final int IconListPreference_icons=0;
    public static final int IconListPreference_largeIcons=1;
    /**
     * Four ids, read through the indices 0 to 3 below; reordering the array without renumbering
     * those constants would make each index return another attribute's value.
     */
    public static final int[] ListPreference= {
        2130771995, 2130771996, 2130771997, 2130771998
    };
    public static final int ListPreference_key=0;
    public static final int ListPreference_defaultValue=1;
    public static final int ListPreference_entryValues=2;
    public static final int ListPreference_entries=3;
    /**
     * Nine ids, matching the nine index constants 0 to 8 that follow; index 0 is the only id
     * outside the range shared by the other sets.
     */
    public static final int[] RoundedImageView= {
        16843037, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009
    };
    public static final int RoundedImageView_android_scaleType=0;
    public static final int RoundedImageView_riv_corner_radius=1;
    public static final int RoundedImageView_riv_border_width=2;
    public static final int RoundedImageView_riv_border_color=3;
    public static final int RoundedImageView_riv_mutate_background=4;
    public static final int RoundedImageView_riv_oval=5;
    public static final int RoundedImageView_riv_tile_mode=6;
    public static final int RoundedImageView_riv_tile_mode_x=7;
    public static final int RoundedImageView_riv_tile_mode_y=8;
    /**
     * Four ids, read through SlidingLayer_ indices 0 to 3.
     */
    public static final int[] SlidingLayer= {
        2130771988, 2130771989, 2130771990, 2130771991
    };
    public static final int SlidingLayer_shadow_drawable=0;
    public static final int SlidingLayer_shadow_width=1;
    public static final int SlidingLayer_close_on_tapEnabled=2;
    public static final int SlidingLayer_stickTo=3;
    /**
     * Fourteen ids, read through the SlidingMenu_ indices 0 to 13 below.
     */
    public static final int[] SlidingMenu= {
        2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987
    };
    public static final int SlidingMenu_mode=0;
    public static final int SlidingMenu_viewAbove=1;
    public static final int SlidingMenu_viewBehind=2;
    public static final int SlidingMenu_behindOffset=3;
    public static final int SlidingMenu_behindWidth=4;
    public static final int SlidingMenu_behindScrollScale=5;
    public static final int SlidingMenu_touchModeAbove=6;
    public static final int SlidingMenu_touchModeBehind=7;
    public static final int SlidingMenu_shadowDrawable=8;
    public static final int SlidingMenu_shadowWidth=9;
    public static final int SlidingMenu_fadeEnabled=10;
    public static final int SlidingMenu_fadeDegree=11;
    public static final int SlidingMenu_selectorEnabled=12;
    public static final int SlidingMenu_selectorDrawable=13;
    /**
     * Five ids, read through SwipeBackLayout_ indices 0 to 4; these hold the lowest ids of all the
     * sets here.
     */
    public static final int[] SwipeBackLayout= {
        2130771968, 2130771969, 2130771970, 2130771971, 2130771972
    };
    public static final int SwipeBackLayout_edge_size=0;
    public static final int SwipeBackLayout_edge_flag=1;
    public static final int SwipeBackLayout_shadow_left=2;
    public static final int SwipeBackLayout_shadow_right=3;
    public static final int SwipeBackLayout_shadow_bottom=4;
}
