package com.belvenix.response;

import java.io.Serializable;

public class GuaInfoResponse implements Serializable {
	public String status;
	public String message;
	public GuaInfoData data;
}
