package com.belvenix.response;

import java.io.Serializable;

public class HomePageInfoResponse implements Serializable {
	public String status;
	public String message;
	public String bgimage;
	public ADData ad;
	public HomePageBannerData[] data;
	public HomePageThemeData[] theme;
	public GongGaoData[] gonggao;
}
