package com.belvenix.response;

import java.io.Serializable;

public class ADShakeCheckOutData implements Serializable {
	public String task_name;
	public ADShakeTaskListResponse[] list;
}
