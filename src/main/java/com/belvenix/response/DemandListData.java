/*
 * Serializable list entry with tid, subject and views strings and a DemandVideoInfo.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * 点播列表
 */
public class DemandListData implements Serializable {
	public String tid;
	public String subject;
	public String views;
	public DemandVideoInfo video_info;
}
