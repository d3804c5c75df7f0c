/*
 * Serializable reply combining one MyUGCDetailPost, a MicroCommunityDetailComment array and paging
 * info, plus status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyUGCDetailResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyUGCDetailPost post;
	public MicroCommunityDetailComment[] comment;
}
