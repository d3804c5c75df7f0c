package com.belvenix.response;

import java.io.Serializable;

public class ChannelInfoResponse implements Serializable {
	public String status;
	public String message;
	public ChannelInfoData[] data;
}
