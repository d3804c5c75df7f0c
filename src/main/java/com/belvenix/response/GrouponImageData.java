package com.belvenix.response;

import java.io.Serializable;

public class GrouponImageData implements Serializable {
	public String image_url;
}
