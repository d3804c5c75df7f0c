/*
 * Serializable reply with status, message and a ServiceData array, unpaged.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ServiceResponse implements Serializable {
	public String status;
	public String message;
	public ServiceData[] data;
}
