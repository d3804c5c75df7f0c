/*
 * A serializable holder of a status, a message and one MyMessageFirstPageData.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MyMessageFirstPageResponse implements Serializable {
	public String status;
	public String message;
	public MyMessageFirstPageData data;
}
