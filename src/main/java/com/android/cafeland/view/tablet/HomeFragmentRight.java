/*
 * Inflates the right home layout and keeps its root, so the activity can reach the panel it fills
 * with projects (news1) and the analysis panel (news2); the getters work only after onCreateView.
 */
package com.android.cafeland.view.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.cafeland.R;

public class HomeFragmentRight extends Fragment{
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home_right, container, false);		
		return view;
	}
	
	public View findViewById(int id){
		return view.findViewById(id);
	}
	
	public View getNews1(){
		return view.findViewById(R.id.news1);
	}
	
	public View getNews2(){
		return view.findViewById(R.id.news2);
	}
	
}
