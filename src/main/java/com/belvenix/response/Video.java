/*
 * Serializable group: a title and the VideoItem array listed under it.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * 列表视频
 */

public class Video implements Serializable {

	public String title;
    public VideoItem[] videoItem;

}
