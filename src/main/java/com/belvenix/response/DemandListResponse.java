package com.belvenix.response;

import java.io.Serializable;

public class DemandListResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public DemandListData[] data;
}
