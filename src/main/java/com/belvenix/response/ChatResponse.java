package com.belvenix.response;

import java.io.Serializable;

public class ChatResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public ChatData[] data;
}
