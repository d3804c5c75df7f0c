/*
 * Serializable list row of ids, title, author names and dateline, all strings.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyUGCListData implements Serializable {
	public String tid;
	public String fid;
	public String title;
	public String username;
	public String nickname;
	public String dateline;
}
