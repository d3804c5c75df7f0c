/*
 * Serializable response with arrays of Video and TuiJian entries plus status and message.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DanqinResponse implements Serializable{
		public Video[] video ;
		public TuiJian[] tuijian ;
		public String status ;
		public String message ;
}
