package com.belvenix.response;

import java.io.Serializable;

public class GrouponDetailResponse implements Serializable {
	public String status;
	public String message;
	public GrouponDetailData data;
}
