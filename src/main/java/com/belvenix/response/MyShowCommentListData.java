/*
 * Serializable comment row; every field, dateline included, is a plain string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowCommentListData implements Serializable {
	public String uid;
	public String username;
	public String nickname;
	public String headerimg;
	public String message;
	public String dateline;
}
