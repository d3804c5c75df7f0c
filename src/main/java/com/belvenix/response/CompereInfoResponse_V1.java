package com.belvenix.response;

import java.io.Serializable;

public class CompereInfoResponse_V1 implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public CompereInfoData_V1[] data;
}
