package com.belvenix.response;

import java.io.Serializable;

public class LiveShakeCheckOutResponse implements Serializable {
	public String status;
	public String message;
	public LiveShakeCheckOutData data;
}
