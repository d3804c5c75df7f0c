package com.belvenix.response;

import java.io.Serializable;

public class CheckCodeResponse implements Serializable {
	public String status;
	public String message;
	public String data;
}
