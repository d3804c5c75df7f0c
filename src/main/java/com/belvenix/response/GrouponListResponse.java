package com.belvenix.response;

import java.io.Serializable;

public class GrouponListResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public GrouponListData[] data;
}
