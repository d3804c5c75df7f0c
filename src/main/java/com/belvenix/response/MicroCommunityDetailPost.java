package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityDetailPost implements Serializable {
	public String title;
	public String authorid;
	public String username;
	public String nickname;
	public String avatar;
	public String dateline;
	public String content;
	public PostImageData[] imgs;
}
