/*
 * Serializable post detail with text fields, a videothumb string and an UGCImageData image array.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyUGCDetailPost implements Serializable {
	public String title;
	public String dateline;
	public String content;
	public String record;
	public UGCImageData[] image;
	public String videothumb;
}
