package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityDetailResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MicroCommunityDetailPost post;
	public MicroCommunityDetailComment[] comment;
}
