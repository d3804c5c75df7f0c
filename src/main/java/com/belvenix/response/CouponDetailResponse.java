package com.belvenix.response;

import java.io.Serializable;

public class CouponDetailResponse implements Serializable {
	public String status;
	public String message;
	public CouponDetailData data;
}
