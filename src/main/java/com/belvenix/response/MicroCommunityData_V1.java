package com.belvenix.response;

import java.io.Serializable;

public class MicroCommunityData_V1 implements Serializable {
	public String title;
	public ProgramData[] program;
}
