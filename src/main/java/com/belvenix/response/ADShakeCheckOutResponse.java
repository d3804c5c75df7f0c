package com.belvenix.response;

import java.io.Serializable;

public class ADShakeCheckOutResponse implements Serializable {
	public String status;
	public String message;
	public ADShakeCheckOutData data;
}
