/*
 * Serializable reply bundling paging info, a CommentData array, one VideoLikeData and a notice
 * string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class VideoPlayingListResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public CommentData[] comment;
	public VideoLikeData like;
	public String notice;
}
