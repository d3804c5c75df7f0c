package com.belvenix.shakewatchhnjs.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.belvenix.util.WeChatShare;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The activity WeChat opens after a share with its answer: a share that was made is reported for credits
 * (ShareCreditsTask, which closes the activity); otherwise it closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, WeChatShare.appId, false);
		if (!api.handleIntent(getIntent(), this))
			finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ERR_OK) {
			new ShareCreditsTask(this).execute();
		} else {
			finish();
		}
	}
}
