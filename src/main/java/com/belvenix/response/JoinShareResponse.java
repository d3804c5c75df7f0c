package com.belvenix.response;

import java.io.Serializable;

public class JoinShareResponse implements Serializable {
	public String status;
	public String message;
	public String data;
}
