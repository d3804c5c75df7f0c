package com.belvenix.response;

import java.io.Serializable;

public class LiveShakeCheckOutData implements Serializable {
	public String task_name;
	public LiveShakePresentData[] prize_list;
}
