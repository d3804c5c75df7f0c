package com.belvenix.response;

import java.io.Serializable;

public class HomePageBannerData implements Serializable {
	public String title;
	public String img;
	public String linktype;
	public String link_content;
}
