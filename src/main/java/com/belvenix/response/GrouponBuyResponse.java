package com.belvenix.response;

import java.io.Serializable;

public class GrouponBuyResponse implements Serializable {
	public String status;
	public String message;
	public GrouponBuyData data;
}
