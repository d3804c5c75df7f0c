package com.belvenix.response;

import java.io.Serializable;

public class CompereDetailResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public CompereDetailData[] data;
}
