/*
 * Lists the prizes of one ad-shake task. onCreate reads the task id and name from the intent and
 * sets up an empty list, an image loader and a PrizeListAdapter on the ListView. It then starts
 * PrizeLoadTask. The adapter and the task are both given this activity, so they reach those fields
 * through it. The back button finishes the screen with a slide-out animation.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.response.ADShakePrizeData;
import com.belvenix.response.ADShakePrizeResponse;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 摇广告任务的奖品：任务 task_id 的奖品等级、名称和剩余数量，标题是任务名 task_name。
 */
public class AdvertisementPresentActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Comes from the "task_id" extra; getStringExtra gives null when the intent lacks it.
	 */
	String tid;
	ADShakePrizeResponse prizeResponse;
	List<ADShakePrizeData> prizes, prizeList;
	PrizeListAdapter prizeAdapter;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myliveshakepresent);
		tid = getIntent().getStringExtra("task_id");
		Button leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		((TextView) findViewById(R.id.textviewtitle)).setText(getIntent().getStringExtra("task_name"));
		// prizes and prizeList name the same ArrayList, so a change made through one name shows
		// through the other.
		prizes = prizeList = new ArrayList<ADShakePrizeData>();
		imageLoader = new ImageLoader();
		prizeAdapter = new PrizeListAdapter(this);
		((ListView) findViewById(R.id.listView)).setAdapter(prizeAdapter);
		// Started last, after every field it can reach through this activity has been set.
		new PrizeLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.cancelToast();
	}
}
