/*
 * Six serializable String fields, one set per entry of MyLiveShakePresentResponse's data array.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyLiveShakePresentData implements Serializable {
	public String create_time;
	public String delivery_status;
	public String img;
	public String level;
	public String prize_name;
	public String task_name;
}
