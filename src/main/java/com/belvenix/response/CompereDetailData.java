package com.belvenix.response;

import java.io.Serializable;

public class CompereDetailData implements Serializable {
	public String tid;
	public String title;
	public String message;
	public String image_url;
	public int isforum;
}
