/*
 * Serializable post row where every field, likecount and commentcount included, is a string that
 * must be parsed before arithmetic.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowListData implements Serializable {
	public String tid;
	public String fid;
	public String uid;
	public String username;
	public String nickname;
	public String headerimg;
	public String subject;
	public String message;
	public String image;
	public String video;
	public String dateline;
	public String likecount;
	public String commentcount;
}
