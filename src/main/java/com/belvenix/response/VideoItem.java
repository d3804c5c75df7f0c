/*
 * Serializable item with counts, ids, user and media strings; uid alone has package access, so
 * code outside this package cannot read it.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * 
 * 视频 Response data
 * 
 */
public class VideoItem implements Serializable {

	public int zan;
	public String username;
	public int commentcount;
	public String einfo;
	public String headerimg;
	public String createtime;
	public int tid;
	public String ename;
	public String eurl;
	public String eimg;
    public int eid;
    String uid;

}
