package com.belvenix.response;

import java.io.Serializable;

public class CommentData implements Serializable {
	public String username;
	public String nickname;
	public String dateline;
	public String content;
}
