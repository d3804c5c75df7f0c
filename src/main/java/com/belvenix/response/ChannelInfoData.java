package com.belvenix.response;

import java.io.Serializable;

public class ChannelInfoData implements Serializable {
	public String gname;
	public String pic;
	public ChannelChildData[] child;
}
