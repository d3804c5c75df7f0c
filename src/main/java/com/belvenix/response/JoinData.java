package com.belvenix.response;

import java.io.Serializable;

public class JoinData implements Serializable {
	public String Id;
	public String Subject;
	public String ImgUrl;
	public String StartTime;
}
