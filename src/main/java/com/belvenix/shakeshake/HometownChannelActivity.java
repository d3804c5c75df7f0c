/*
 * Lists hometown TV channels grouped by initial letter, with an A–Z index bar beside the list.
 * `onCreate` fills `channelGroups`, and `initViews` then builds the index letters, a header for
 * each group and a row for each channel. Each row is tagged with its group and channel index and
 * routed to `ChannelClickListener`. `IndexBarTouchListener` handles touches on the bar. After
 * layout, `onGlobalLayout` stores the height of one letter and each group header's top, so touches
 * can be mapped to positions. `letterGroupIndex` links each letter to its group.
 */
package com.belvenix.shakeshake;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.shakewatchhnjs.R;
import com.belvenix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 家乡频道：各地市的电视频道按首字母分组，右侧字母索引栏跳到分组；点频道取直播地址播放（与更多直播同一个签名）
 */
public class HometownChannelActivity extends SwipeBackActivity implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	/** One letter's channels: urls are the channel keys signed for live.php, tags their names, labels their ids. */
	static class ChannelGroup {
		final String letter;
		final String[] urls, tags, labels;
		/** The group's offset in the scrolled page, measured after layout. */
		int width;

		ChannelGroup(String letter, String[] urls, String[] tags, String[] labels) {
			this.letter = letter;
			this.urls = urls;
			this.tags = tags;
			this.labels = labels;
		}
	}

	String channelSource = "127";
	List<ChannelGroup> channelGroups = new ArrayList<ChannelGroup>();
	/**
	 * Filled with "A" to "Z" by `initViews`.
	 */
	String[] letters = new String[26];
	/** For each letter, the group that starts with it, or -1. */
	int[] letterGroupIndex = new int[26];
	/**
	 * Bar height split evenly over 26 letters; for example, a 520 px bar gives 20 px per letter.
	 */
	float letterHeight;

	Button leftButton;
	TextView titleView;
	ScrollView scrollView;
	LinearLayout groupContainer;
	LinearLayout indexBar;
	TextView letterHintView;
	/**
	 * Group headers in the same order as `channelGroups`, so index `g` matches in both lists.
	 */
	List<View> groupViews = new ArrayList<View>();

	View.OnClickListener channelClickListener = new ChannelClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hometownchannel);
		// Groups must be added before `initViews`, which reads them, and list order is display
		// order. Each letter must be an uppercase A–Z, since `initViews` uses `charAt(0) − 'A'` as
		// an array index.
		channelGroups.add(new ChannelGroup("C", new String[] { "hCs01Xw", "hCs02Zf", "hCd01Zh" },
				new String[] { "长沙新闻频道", "长沙政法频道", "常德新闻综合" }, new String[] { "301001", "301002", "307001" }));
		channelGroups.add(new ChannelGroup("H", new String[] { "hHy01Zh", "hHh01Zh" },
				new String[] { "衡阳新闻综合", "怀化新闻综合" }, new String[] { "304001", "312001" }));
		channelGroups.add(new ChannelGroup("Y", new String[] { "hYy01Zh", "hYi01Gg" },
				new String[] { "岳阳新闻综合", "益阳公共频道" }, new String[] { "306001", "309002" }));
		channelGroups.add(new ChannelGroup("Z", new String[] { "hZz01Zh", "hZj01Zh" },
				new String[] { "株洲新闻综合", "张家界新闻综合" }, new String[] { "302001", "308001" }));
		initViews();
	}

	public void initViews() {
		leftButton = (Button) findViewById(R.id.buttonleft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_hometownchannel);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		groupContainer = (LinearLayout) findViewById(R.id.ll_hometown);
		indexBar = (LinearLayout) findViewById(R.id.ll_index);
		letterHintView = (TextView) findViewById(R.id.textViewLetter);

		for (int i = 0; i < letters.length; i++) {
			letters[i] = String.valueOf((char) ('A' + i));
			// Every letter starts at −1 (no group) before the groups claim theirs.
			letterGroupIndex[i] = -1;
			TextView letter = new TextView(this);
			letter.setText(letters[i]);
			letter.setGravity(Gravity.CENTER);
			letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			// Height 0 with weight 1 gives each letter an equal share of the bar, which is what
			// the `letterHeight` division assumes.
			indexBar.addView(letter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		int pad = ToastUtil.dipToPx(this, 10);
		for (int g = 0; g < channelGroups.size(); g++) {
			ChannelGroup group = channelGroups.get(g);
			// For example, "H" gives 'H' − 'A' = 7, so `letterGroupIndex[7]` = 1. If a letter
			// repeats, the later group wins.
			letterGroupIndex[group.letter.charAt(0) - 'A'] = g;
			TextView header = new TextView(this);
			header.setText(group.letter);
			header.setPadding(pad, pad / 2, pad, pad / 2);
			header.setBackgroundColor(0xFFE0E0E0);
			groupContainer.addView(header);
			groupViews.add(header);
			for (int i = 0; i < group.urls.length; i++) {
				TextView channel = new TextView(this);
				channel.setText(group.tags[i]);
				channel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				channel.setPadding(pad, pad, pad, pad);
				channel.setBackgroundColor(0xFFFFFFFF);
				// Encodes the group and channel positions; for example, the second channel under
				// "H" is tagged "1#1".
				channel.setTag(g + "#" + i);
				channel.setOnClickListener(channelClickListener);
				groupContainer.addView(channel);
			}
		}
		indexBar.setOnTouchListener(new IndexBarTouchListener(this));
		// The listener is never removed, so each layout pass measures again and keeps offsets
		// current.
		indexBar.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	/** Once laid out: each letter's height in the index bar and each group's offset in the page. */
	@Override
	public void onGlobalLayout() {
		// Float division, so the per-letter height keeps its fraction.
		letterHeight = (float) indexBar.getHeight() / letters.length;
		for (int g = 0; g < channelGroups.size(); g++)
			channelGroups.get(g).width = groupViews.get(g).getTop();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonleft) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		com.tencent.b.g.b(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		com.tencent.b.g.a(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending toast when the screen closes.
		ToastUtil.cancelToast();
	}
}
