/*
 * Inflates the left home layout and keeps its root view, so the activity can reach the four video
 * slots, the news list and any other child by id. Every getter reads that stored root, so they
 * work only after onCreateView has run.
 */
package com.android.cafeland.view.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.cafeland.R;

public class HomeFragmentLeft extends Fragment{
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home_left, container, false);		
		return view;
	}
	
	public View getVideoView1(){
		return view.findViewById(R.id.videoView1);
	}
	
	public View getVideoView2(){
		return view.findViewById(R.id.videoView2);
	}
	
	public View getVideoView3(){
		return view.findViewById(R.id.videoView3);
	}
	
	public View getVideoView4(){
		return view.findViewById(R.id.videoView4);
	}
	
	public ListView getListView(){
		return (ListView)view.findViewById(R.id.lvList);
	}
	
	public View findViewById(int id){
		return view.findViewById(id);
	}
}
