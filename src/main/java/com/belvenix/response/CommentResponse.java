package com.belvenix.response;

import java.io.Serializable;

public class CommentResponse implements Serializable {
	public String status;
	public String message;
}
