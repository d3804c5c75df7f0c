/*
 * Runs on the main thread after DemandCategoryLoadTask's delay. It dismisses that task's loading
 * dialog, shows a "coming soon" toast and fills activity.categories with five fixed named
 * categories. It then builds the tabs, selects the first category and attaches a DemandAdapter to
 * the live list.
 */
package com.belvenix.shakeshake;

import com.belvenix.util.ToastUtil;

import java.util.ArrayList;

class CategoryTabsRunnable implements Runnable {

	final DemandCategoryLoadTask task;

	CategoryTabsRunnable(DemandCategoryLoadTask t) {
		task = t;
	}

	@Override
	public void run() {
		task.progressDialog.dismiss();
		ToastUtil.showToast(task.activity, "功能完善中,敬请期待！");
		task.activity.categories = new ArrayList<DemandCategory>();

		for (int i = 0; i < 5; i++) {
			DemandCategory category = new DemandCategory(task.activity);
			if (i == 0) {
				category.name = "第一现场";
			} else if (i == 1) {
				category.name = "第二现场";
			} else if (i == 2) {
				category.name = "第三现场";
			} else if (i == 3) {
				category.name = "第四现场";
			} else if (i == 4) {
				category.name = "第五现场";
			}
			task.activity.categories.add(category);
		}
		// buildTabs reads activity.categories, so it must run after the loop has filled them.
		task.buildTabs();
		// get(0) cannot fail because the loop always adds five entries.
		task.activity.selectedCategory = task.activity.categories.get(0);

		// 列表适配器
		task.activity.categoryAdapter = new DemandAdapter(task.activity);
		task.activity.liveListView.setAdapter(task.activity.categoryAdapter);
	}

}
