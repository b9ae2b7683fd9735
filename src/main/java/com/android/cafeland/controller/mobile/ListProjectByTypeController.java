/*
 * Fetches one page of projects of a given type on a worker thread, gives each a blank placeholder
 * image and collects them. onPostExecute then closes progress dialog 0 and, unless the call
 * returned -1 or the task was cancelled, hands the projects to the NewsProjectAdapter and
 * refreshes it. Nothing reaches the adapter until the whole page has been read.
 */
package com.android.cafeland.controller.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.cafeland.R;
import com.android.cafeland.adapter.mobile.NewsProjectAdapter;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.Projects;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.IBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ListProjectByTypeController extends
		AsyncTask<Integer, Integer, Integer> {
	private IBaseActivity context;
	private ICreatMarkService service;
	private NewsProjectAdapter adapter;
	/** Read on the worker thread; onPostExecute hands them to the adapter. */
	private List<Project> items = new ArrayList<Project>();
	private Projects projects;

	public ListProjectByTypeController(IBaseActivity activity, NewsProjectAdapter adap) {
		adapter = adap;
		context = activity;
		service = ServiceFactory.getInstance().getService();
	}

	/**
	 * The three params go to getProjectByType in order, so callers must pass three Integers. A
	 * null reply gives -1, and an empty page gives 0 with nothing added.
	 */
	@Override
	protected Integer doInBackground(Integer... params) {
		projects = service.getProjectByType(params[0], params[1], params[2]);
		if(projects != null){
		  int count = projects.getProjects().size();
		  for(int i = 0; i < count; i++){
			  // Checked before each item so that a cancelled run stops reading items. It
			  // returns 0, not -1.
			  if(isCancelled()){
				  return 0;
			  }
			  Project project = projects.getProjects().get(i);
			  Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
			  project.setImage(bm);
			  items.add(project);
		  }
		  return 0;
		}
		else{
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Dialog 0 is dismissed on every outcome, before the result is checked, and a -1 shows no
		// message here.
		context.dismissDlg(0);
		if (result != -1) {
			if(!isCancelled()){
		      // Each project is passed to addProject in the order the service returned them, then
		      // one notifyDataSetChanged refreshes the list.
		      for (Project project : items) adapter.addProject(project);
		      adapter.notifyDataSetChanged();
			}
		}
	}
}
