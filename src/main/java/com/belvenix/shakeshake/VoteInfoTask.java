/*
 * Loads one page of votes in the background and merges it into VoteActivity's list. onPreExecute
 * sets the current response aside and gives the activity an empty VoteInfoResponse. doInBackground
 * posts an encrypted query for activity.currentPage and fills that object from the JSON reply.
 * onPostExecute, through showVotes, then appends the rows, updates the footer and clears
 * isLoading. On failure the page counter and the earlier response are restored, so
 * VoteScrollListener can retry the same page.
 */
package com.belvenix.shakeshake;

import android.os.AsyncTask;

import com.belvenix.response.VoteInfoResponse;
import com.belvenix.util.AppPrefs;
import com.belvenix.util.HttpApi;
import com.belvenix.util.ToastUtil;

import java.util.Arrays;

class VoteInfoTask  extends AsyncTask<Object,Void,Void>{

	
	final VoteActivity activity;
	private VoteInfoResponse previousResponse;
	
	VoteInfoTask(VoteActivity ac){
		super();
		activity=ac;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		previousResponse=activity.voteResponse;
		// This fresh object is the one filled on the background thread, so showVotes sees the new
		// page only through activity.voteResponse.
		activity.voteResponse=new VoteInfoResponse();
	}

	@Override
	protected Void doInBackground(Object... params) {
		return fetchVotes(params);
	}

	protected Void fetchVotes(Object... params) {
		String url="http://yao.shake.example/plugin.php?id=cutv_shake:api_get_vote";
		String queryString="&source=yaoyiyao&cflag="+AppPrefs.getCflag(activity)+"&page="+activity.currentPage+"&time_str="+Long.toString(System.currentTimeMillis());
	    String responseStr=HttpApi.postEncryptedQuery(url, queryString);
	    HttpApi.fillObjectFromJson(activity.voteResponse, responseStr);
		return null;
	}

	protected void showVotes(Void params){
		 //no longer loading data
		activity.isLoading=false;
		
		if(activity.voteResponse!=null && "ok".equals(activity.voteResponse.status)){
			if(activity.voteResponse.data!=null && activity.voteResponse.data.length>0){
				// info.num acts as the page count: on page 3 of 3 the footer goes, because the
				// scroll listener will request no further page.
				if(activity.currentPage>=activity.voteResponse.info.num){
					activity.voteListView.removeFooterView(activity.footerView);
				}
				activity.voteList.addAll(Arrays.asList(activity.voteResponse.data));
				activity.voteAdapter.notifyDataSetChanged();
			}else{
				// A successful reply with no rows also removes the footer.
				activity.voteListView.removeFooterView(activity.footerView);
			}
		} else {
			if (activity.voteResponse!=null && "no".equals(activity.voteResponse.status)) {
			
				ToastUtil.show(activity, activity.voteResponse.message);
			
			}
			// For example, a failed load of page 4 sets currentPage back to 3, so the next scroll
			// to the end asks for page 4 again; page 1 stays at 1.
			if (activity.currentPage > 1) {
				activity.currentPage--;
			}
			// Restoring the earlier response keeps info.num available for the scroll listener's
			// next-page check.
			if (previousResponse != null) {
				activity.voteResponse = previousResponse;
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		showVotes(result);
	}
	
}
