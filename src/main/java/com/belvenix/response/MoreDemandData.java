package com.belvenix.response;

import java.io.Serializable;

public class MoreDemandData implements Serializable {
	public String title;
	public ProgramData[] program;
}
