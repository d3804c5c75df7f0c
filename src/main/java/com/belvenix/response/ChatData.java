package com.belvenix.response;

import java.io.Serializable;

public class ChatData implements Serializable {
	public String fromusername;
	public String fromuid;
	public String avatar;
	public String dateline;
	public String message;
}
