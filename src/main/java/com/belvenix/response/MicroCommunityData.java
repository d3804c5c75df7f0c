package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityData implements Serializable {
	public String id;
	public String title;
	public String image;
}
