// Stand-in for the WeChat SDK's factory (old libammsdk layout). WeChat is not on the phone stand-in, so the
// handle it makes records each share request as one line of text in {@link #shared} ("title url (moments|chat)")
// instead of opening WeChat; the phone stand-in (src/test/java/phone/Phone.java) shows and clears those lines. Then it
// answers as WeChat does after a share: it opens the app's PACKAGE.wxapi.WXEntryActivity with the result (done), which
// the activity reads through handleIntent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	/** What would have been shared to WeChat, oldest first. */
	public static final List<String> shared = new ArrayList<>();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		Context app = context.getApplicationContext();
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (req == null || req.message == null)
					return false;
				WXMediaMessage m = req.message;
				String url = m.mediaObject == null ? "" : m.mediaObject.webpageUrl;
				synchronized (shared) {
					shared.add(m.title + " " + url + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? " (moments)" : " (chat)"));
				}
				app.startActivity(new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("errCode", BaseResp.ERR_OK).putExtra("transaction", req.transaction));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("errCode"))
					return false;
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ERR_OK);
				resp.transaction = intent.getStringExtra("transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
