package com.belvenix.response;

import java.io.Serializable;

public class GuaResultResponse implements Serializable {
	public String status;
	public String message;
}
