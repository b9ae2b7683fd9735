/*
 * Downloads one bitmap on a new thread and hands it to a Handler, which stores it in the list item
 * and shows it in the ImageView. The Handler belongs to the thread that builds the loader, so
 * build it on the UI thread.
 */
package com.android.cafeland.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.android.cafeland.adapter.IconTextItem;

public class ImageControlLoader {

  private Activity activity;
  private IconTextItem item;
  private ImageView view;

  public ImageControlLoader(Activity activity, ImageView view, IconTextItem item) {
    this.activity = activity;
    this.item = item;
    this.view = view;
  }

  /**
   * The no-argument Handler binds to the constructing thread's Looper, so messages run there and
   * touching the view is allowed.
   */
  final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // A null bitmap from a failed download is ignored, which leaves both the item and the view
      // unchanged.
      if (msg.obj != null) {
        synchronized (view) {

          try {
            // The item is marked loaded and gets the icon before the view is set, so an adapter
            // reusing the item can show the cached bitmap later.
            item.setLoadImageCompleted( true);
            item.setIcon((Bitmap) msg.obj);
            Log.d("" + ImageControlLoader.this, view + "before");
            view.setImageBitmap((Bitmap) msg.obj);
            Log.d("" + ImageControlLoader.this, view + "after");
          } catch (Exception ex) {
            // An exception while setting the image is only logged; the item may already be marked
            // loaded.
            Log.e("" + ImageControlLoader.this, view + "");
          }

        }
      }
    }
  };

  public void loadAsyn(final String url, final int height) {

    Thread thread = new Thread() {
      @Override
      public void run() {
        // The height is given in dp and converted to pixels before the fetch. Each call starts its
        // own thread, so with overlapping calls the image that arrives last wins.
        Bitmap bm = Utils.getBitmapFromURL(url, Utils.convertDpiToPixel(height));
        Message msg = handler.obtainMessage();
        msg.obj = bm;
        handler.sendMessage(msg);
      }
    };

    thread.start();

  }

  public void loadAsyn(final String url) {

    Thread thread = new Thread() {
      @Override
      public void run() {
        // Same as the overload above, with a fixed height of 50 dp.
        Bitmap bm = Utils.getBitmapFromURL(url, Utils.convertDpiToPixel(50));
        Message msg = handler.obtainMessage();
        msg.obj = bm;
        handler.sendMessage(msg);
      }
    };

    thread.start();

  }
}
