package com.belvenix.response;

import java.io.Serializable;

public class GrouponMyResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public MyGrouponData[] data;
}
