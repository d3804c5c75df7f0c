package com.belvenix.response;

import java.io.Serializable;

public class JoinDetailData implements Serializable {
	public String Subject;
	public String Credit;
	public String PeopleNum;
	public String readnum;
	public String Status;
	public String StartTime;
	public String EndTime;
	public String Addr;
	public String message;
	public String messageurl;
	public JoinPositionData Position;
}
