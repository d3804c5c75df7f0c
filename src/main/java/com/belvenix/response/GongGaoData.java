package com.belvenix.response;

import java.io.Serializable;

public class GongGaoData implements Serializable {
	public String title;
	public String tid;
	public String linktype;
	public String link_content;
}
