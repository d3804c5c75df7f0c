/*
 * A serializable holder of a status, a message and one MyData object.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyDataResponse implements Serializable {
	public String status;
	public String message;
	public MyData data;
}
