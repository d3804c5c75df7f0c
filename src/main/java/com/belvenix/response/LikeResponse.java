package com.belvenix.response;

import java.io.Serializable;

public class LikeResponse implements Serializable {
	public String status;
	public String message;
}
