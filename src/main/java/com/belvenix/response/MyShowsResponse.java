/*
 * Serializable reply of status, message and MyShowsData entries, without paging info.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyShowsResponse implements Serializable {
	public String status;
	public String message;
	public MyShowsData[] data;
}
