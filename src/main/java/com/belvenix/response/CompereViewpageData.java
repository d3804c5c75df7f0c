package com.belvenix.response;

import java.io.Serializable;

public class CompereViewpageData implements Serializable {
	public String subject;
	public String image_url;
}
