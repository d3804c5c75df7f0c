package com.belvenix.response;

import java.io.Serializable;

public class JoinResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public JoinData[] data;
}
