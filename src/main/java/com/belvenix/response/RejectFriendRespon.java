/*
 * Serializable reply carrying just a status string and a message string.
 */
package com.belvenix.response;

import java.io.Serializable;

public class RejectFriendRespon implements Serializable {
	public String status;
	public String message;
}
