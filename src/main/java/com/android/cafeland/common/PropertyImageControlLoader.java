/*
 * Fills a row of image views from a list of URLs, matching each URL to an item and a view by
 * position. It can run as an AsyncTask, or through loadAsyn's chained handler runnables. Both
 * paths advance the same index field, so only one should be used per instance. The items and views
 * lists must be at least as long as the URL list.
 */
package com.android.cafeland.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.android.cafeland.adapter.IconTextItem;
import com.android.cafeland.view.IBaseActivity;

import java.util.List;

public class PropertyImageControlLoader extends AsyncTask<List<String>, Bitmap, Integer> {

  private IBaseActivity activity;
  private List<IconTextItem> items;
  private List<ImageView> views;

  public PropertyImageControlLoader(IBaseActivity activity, List<ImageView> views,
      List<IconTextItem> items) {
    this.activity = activity;
    this.items = items;
    this.views = views;
  }

  /**
   * The position of the next slot to fill; it is only incremented on the handler or UI thread
   * after a slot is handled.
   */
  private int index = 0;



  /**
   * Bound to the constructing thread's Looper; loadAsyn's image updates and delays run on that
   * thread.
   */
  final Handler handler = new Handler();

  /**
   * Each fetch runs on a worker thread and its image is set on the handler's thread, one every
   * 300 ms, until index reaches the URL count.
   */
  public void loadAsyn(final List<String> url, final int height) {
    Runnable runnable = new Runnable() {

      @Override
      public void run() {
        // Stops the chain once every URL has been handled. An empty list posts no fetch.
        if (index < url.size()) {
          final Runnable next = this;
          new Thread() {
            @Override
            public void run() {
              // Reads index on the worker thread. index only changes after the previous image is
              // shown, so fetches run one after another.
              final Bitmap bm = Utils.getBitmapFromURL(url.get(index), Utils.convertDpiToPixel(height));
              handler.post(new Runnable() {
                @Override
                public void run() {
                  items.get(index).setLoadImageCompleted(true);
                  items.get(index).setIcon(bm);
                  views.get(index).setImageBitmap(bm);
                  index ++;
                  // Reschedules this same runnable, which checks index again and fetches the next
                  // URL.
                  handler.postDelayed(next, 300);
                }
              });
            }
          }.start();
        }
      }
    };
    handler.post(runnable);
  }

  @Override
  protected Integer doInBackground(List<String>... params) {
    // Only the first list passed to execute is used; each URL is fetched at 100 dp.
    for (String url : params[0]) {
      // Checked before each fetch, so a download already underway still finishes before the task
      // stops.
      if (this.isCancelled()) {
        return null;
      }
      Bitmap bm = Utils.getBitmapFromURL(url, Utils.convertDpiToPixel(100));
      // Published even when the bitmap is null, so each URL still gets one progress update and
      // index stays matched to its position.
      publishProgress(bm);
    }
    return index;
  }

  @Override
  protected void onProgressUpdate(Bitmap... result) {
    // A null bitmap (a failed download) leaves its slot as it was and moves on to the next one.
    if (result != null && !this.isCancelled()) {
      if (result[0] != null) {
        items.get(index).setLoadImageCompleted(true);
        items.get(index).setIcon(result[0]);
        views.get(index).setImageBitmap(result[0]);
      }
      Log.d("" + this, "load image index=" + index);
      index++;
    }
  }

}
