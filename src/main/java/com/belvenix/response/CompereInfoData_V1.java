package com.belvenix.response;

import java.io.Serializable;

public class CompereInfoData_V1 implements Serializable {
	public String fid;
	public String title;
	public String image_url;
	public String link_content;
}
