/*
 * Fetches one page of news for a type on a worker thread, sets the blank placeholder bitmap on
 * each item and collects them. onPostExecute closes dialog 0 and, if the call did not return -1
 * and the task was not cancelled, passes the news to the NewsItemAdapter in service order and
 * refreshes it.
 */
package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.mobile.NewsItemAdapter;
import com.android.cafeland.model.ListNews;
import com.android.cafeland.model.News;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsListNewsByTypeController extends
		AsyncTask<Integer, Integer, Integer> {
	private IBaseActivity context;
	private ICreatMarkService service;
	private NewsItemAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<News> items = new ArrayList<News>();
	private ListNews listNews;

	public NewsListNewsByTypeController(IBaseActivity activity, NewsItemAdapter adap) {
		adapter = adap;
		context = activity;
		service = ServiceFactory.getInstance().getService();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// The three Integer params go to getNewsByType in order. A null reply gives -1, and an
		// empty list gives 0 with nothing added.
		listNews = service.getNewsByType(params[0], params[1], params[2]);
		if(listNews != null){
		  int count = listNews.getNews().size();
		  for(int i = 0; i < count; i++){
			  // A cancelled run stops before the next item but still returns 0.
			  if(isCancelled()){
				  return 0;
			  }
			  News news = listNews.getNews().get(i);
			  Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
			  news.setImage(bm);
			  items.add(news);
		  }
		  return 0;
		}
		else{
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Dialog 0 closes on every result, and a -1 shows no message here.
		context.dismissDlg(0);
		if (result != -1) {
			if(!isCancelled()){
		      for (News news : items) adapter.addNews(news);
		      adapter.notifyDataSetChanged();
			}
		}
	}
}
