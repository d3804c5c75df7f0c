/*
 * Object meant for a WebView's JavaScript bridge: only methods marked @JavascriptInterface can be
 * called from page script. Each method here prints its string argument to standard output.
 */
package com.belvenix.response;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.belvenix.shakeshake.RecordActivity;

public class MyObject {
	private Context context;
	public MyObject(Context context) { 
        super(); 
        this.context = context;
    } 
    @JavascriptInterface 
    public void addRecord(String str) { 
    	System.out.println("str:"+str);
    } 
    @JavascriptInterface 
    public void addVideo(String str) { 
    	System.out.println("str2:"+str);
    	Intent intent = new Intent(context, RecordActivity.class );
    } 
}
