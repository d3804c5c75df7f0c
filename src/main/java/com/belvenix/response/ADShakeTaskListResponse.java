package com.belvenix.response;

import java.io.Serializable;

public class ADShakeTaskListResponse implements Serializable {
	public String task_id;
	public String task_name;
	public String task_img;
	public String status;
}
