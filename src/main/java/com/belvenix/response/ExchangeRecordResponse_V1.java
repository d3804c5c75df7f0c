package com.belvenix.response;

import java.io.Serializable;

public class ExchangeRecordResponse_V1 implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public ExchangeRecordData_V1[] data;
}
