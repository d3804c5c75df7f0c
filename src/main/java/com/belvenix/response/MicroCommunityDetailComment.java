package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityDetailComment implements Serializable {
	public String authorid;
	public String username;
	public String nickname;
	public String avatar;
	public String dateline;
	public String content;
}
