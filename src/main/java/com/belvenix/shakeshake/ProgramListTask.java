/*
 * Loads one page of programs, chosen by the activity's page field, and appends them to its items
 * list. The activity's response is swapped for a fresh one before the request. On failure, the
 * page counter steps back and the earlier response is restored. An "ok" reply with no data, or a
 * page at or past info.num, removes the list footer.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.GoldenProgramResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class ProgramListTask extends AsyncTask<Object, String, Void>
{
	final JuShuoHaoKanActivity activity;
	private GoldenProgramResponse previousResponse;
	
	ProgramListTask(JuShuoHaoKanActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		// Kept so a failed fetch can put it back.
		previousResponse = activity.response;
		activity.response = new GoldenProgramResponse();
	}
	
	protected Void fetchProgramList(Object... params)
	{
		String jsonStr = HttpApi.postEncryptedQuery("http://app-server.example/plugin.php?id=shake_plugin:api_get_jushuohaokan", "&source=yaoyiyao&cflag=" + AppPrefs.getCflag(activity)
				+ "&page=" + activity.page + "&time_str=" + Long.toString(System.currentTimeMillis()));
		HttpApi.fillObjectFromJson(activity.response, jsonStr);

		return null;
	}
	
	protected void applyProgramList(Void result)
	{
		// Cleared before the checks, so it is false on every outcome.
		activity.loading = false;
		if(activity.response != null && "ok".equals(activity.response.status))
		{
			if(activity.response.data == null || activity.response.data.length <= 0)
			{
				activity.listView.removeFooterView(activity.footerView);
				return;
			}else
			{
				//如果当前操作页面是最后一页，就去掉脚部
				if (activity.page >= activity.response.info.num)
				{
					activity.listView.removeFooterView(activity.footerView);
				}
				
				activity.items.addAll(Arrays.asList(activity.response.data));
				activity.adapter.notifyDataSetChanged();					
			}
			
		}else
		{
			if(activity.response != null && "no".equals(activity.response.status))
			{
				ToastUtil.showToast(activity, activity.response.message);
			}
			// Steps the page back by one but not below 1: a failed page 3 leaves page at 2, and a
			// failed page 1 stays at 1.
			if(activity.page > 1)
			{
				activity.page--;
			}
			if(previousResponse != null)
			{
				activity.response = previousResponse;
			}
		}
	}
	
	@Override
	protected Void doInBackground(Object... params)
	{
		return fetchProgramList(params);
	}
	
	@Override
	protected void onPostExecute(Void result)
	{
		applyProgramList(result);
	}
}
