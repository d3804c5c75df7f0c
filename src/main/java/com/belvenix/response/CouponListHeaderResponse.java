package com.belvenix.response;

import java.io.Serializable;

public class CouponListHeaderResponse implements Serializable {
	public String status;
	public String message;
	public CouponListHeaderData[] data;
}
