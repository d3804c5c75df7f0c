package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityListResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MicroCommunityListData[] data;
}
