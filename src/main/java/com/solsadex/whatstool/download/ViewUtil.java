/*
 * View helpers that all take the application context from WhatsApplication. They convert dp to
 * whole pixels, hide the soft keyboard for a view's window, and load images through Glide with
 * disk caching turned off.
 */
package com.solsadex.whatstool.download;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solsadex.whatstool.WhatsApplication;

public final class ViewUtil
{
  public static int dpToPx(int dp)
  {
    // Rounds to the nearest pixel, e.g. 8 dp at density 2.625 is 21.0 px, giving 21.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, WhatsApplication.getAppContext().getResources().getDisplayMetrics()));
  }
  
  public static void hideKeyboard(View view, Context context)
  {
    ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
  
  public static void loadImage(String url, ImageView imageView)
  {
    Glide.with(WhatsApplication.getAppContext()).load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(imageView);
  }
}
