// Stand-in for the QQ open SDK's error report: b is the message the app logs.
package com.tencent.tauth;

public class UiError {

	public String b;

	public UiError(String message) {
		b = message;
	}
}
