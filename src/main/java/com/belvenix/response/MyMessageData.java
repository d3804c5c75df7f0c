/*
 * Nine public String fields, ids and dateline included, so any numeric use needs parsing by the
 * caller.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyMessageData implements Serializable {
	public String nid;
	public String authorid;
	public String author;
	public String nickname;
	public String note;
	public String content_type;
	public String status;
	public String dateline;
	public String from_link;
}
