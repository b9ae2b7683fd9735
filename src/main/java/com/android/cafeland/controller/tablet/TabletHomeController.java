package com.android.cafeland.controller.tablet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.cafeland.R;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.GlobalResource;
import com.android.cafeland.model.Categories;
import com.android.cafeland.model.Category;
import com.android.cafeland.model.ListNews;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.Projects;
import com.android.cafeland.model.TextCategories;
import com.android.cafeland.model.Video;
import com.android.cafeland.model.Videos;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;

import java.util.List;

/**
 * Static helpers that call the service directly and return null when a call gives nothing.
 */
public class TabletHomeController {
	
	// get top news to context use synchronize
	public static List<News> getTopNews(Context context) {
		ICreatMarkService service = ServiceFactory.getInstance().getService();
		// Always fetches categories again, unlike getNews, which uses the cache.
		Categories categories = service.getAllCategories();
		
		List<News> lst = null;
		
		if (categories != null) {
			
			Category projectType = new Category();
			projectType.setId(Constants.PROJECT_ID);
			projectType.setTitle(context.getString(R.string.txt_duan));

			// Inserts the project category at index 2, so the fetched list must hold at least two
			// entries. Later entries shift down by one.
			categories.getCategories().add(2, projectType);
			GlobalResource.getInstance().setCategories(categories.getCategories());

			// get text category
			TextCategories textCategories = service.getTextCategories();
			if (textCategories != null) {
				// Missing text categories do not stop the top news load.
				GlobalResource.getInstance().setTextCategories(textCategories.getCategories());	
			}
			
			
			// get news to init for activity
			ListNews topNews = service.getNews48h();
			if (topNews != null) {
				// Only the first news item, when there is one, gets the blank image.
				if (!topNews.getNews().isEmpty()) {
					final News firstNews = topNews.getNews().get(0);
					
					Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
					firstNews.setImage(bm);
				}
				
				lst = topNews.getNews();
			}
		}
		
		return lst;
	}

	// get news list with category id synchronize
	public static List<News> getNews(int id, int page, Context context) {
		ICreatMarkService service = ServiceFactory.getInstance().getService();

		// get list category if global resource don't contain
		if (GlobalResource.getInstance().getCategories() == null) {
			// Returns null without fetching news if the categories cannot be loaded.
			Categories categories = service.getAllCategories();
			if (categories == null) {
				return null;
			}

			GlobalResource.getInstance().setCategories(categories.getCategories());
		}

		List<News> lst = null;
		
		// The third argument is always 1.
		ListNews topNews = service.getNewsByCategory(id, page, 1);
		// get news to init for activity
		if (topNews != null) {
			if (!topNews.getNews().isEmpty()) {
				final News firstNews = topNews.getNews().get(0);
				
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				firstNews.setImage(bm);
			}
			
			lst = topNews.getNews();
		}
		
		return lst;
	}

	// get list video normal synchronize
	public static List<Video> getTopVideo(int page, Context context) {
		final Videos videos = ServiceFactory.getInstance().getService().getTopVideo(page, 1);
		if (videos != null) {
			
			// Indices 0 to 3, as many as the response holds, get the placeholder. Later videos get
			// none.
			for (int i = 0; i <= 3 && i < videos.getVideos().size(); i++) {
				final Video video = videos.getVideos().get(i);
				
				Bitmap resBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
				video.setImg(resBitmap);
				
			}

			return videos.getVideos();
			
		}
		
		return null;
	}

	// get project normal synchronize
	public static List<Project> getProjects(int page, Context context) {
		ICreatMarkService service = ServiceFactory.getInstance().getService();
		Projects projects = service.getAllProject(page, 1);

		if (projects == null) {
			return null;
		}
		
		// Only the first project, when there is one, gets the blank image.
		if (!projects.getProjects().isEmpty()) {
			Project firstProject = projects.getProjects().get(0);
			
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.blank);
			firstProject.setImage(bm);
		}
		
		return projects.getProjects();
	}
}
