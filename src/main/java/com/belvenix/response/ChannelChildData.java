package com.belvenix.response;

import java.io.Serializable;

public class ChannelChildData implements Serializable {
	public String cname;
	public String cflag;
	public String logo;
}
