package com.belvenix.response;

import java.io.Serializable;

public class CommentVideoResponse implements Serializable {
	public String status;
	public String message;
	public VideoMessage data;
}
