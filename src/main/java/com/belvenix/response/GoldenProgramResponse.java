package com.belvenix.response;

import java.io.Serializable;

public class GoldenProgramResponse implements Serializable {
	public String status;
	public String message;
	public ShopListPageInfo info;
	public CompereData[] data;
}
