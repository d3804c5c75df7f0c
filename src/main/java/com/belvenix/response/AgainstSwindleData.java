package com.belvenix.response;

import java.io.Serializable;

public class AgainstSwindleData implements Serializable {
	public String title;
	public String link_content;
}
