/*
 * A serializable holder of a status, a message and MoreDemandData entries.
 */
package com.belvenix.response;

import java.io.Serializable;

public class MoreDemandResponse implements Serializable {
	public String status;
	public String message;
	public MoreDemandData[] data;
}
