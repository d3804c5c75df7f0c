package com.belvenix.response;

import java.io.Serializable;

public class JoinActivityResponse implements Serializable {
	public String status;
	public String message;
	public String data;
}
