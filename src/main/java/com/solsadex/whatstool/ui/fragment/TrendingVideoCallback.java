/*
 * Handles the trending video response for TrendingFragment and starts a follow-up image request
 * whether the video call succeeds or fails. On a response it queues page 1 of "feelings" images
 * and appends any videos as type 2 items. On failure it queues page 1 of images for the fragment's
 * own category instead. In both cases the image result reaches the feed through
 * CategoryImagesCallback.
 */
package com.solsadex.whatstool.ui.fragment;

import static com.solsadex.whatstool.constants.ExtraKeys.CATEGORY;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solsadex.whatstool.api.ApiInterfaceForPixabay;
import com.solsadex.whatstool.api.RetrofitClient;
import com.solsadex.whatstool.model.HitsResponse;
import com.solsadex.whatstool.model.MediaResult;
import com.solsadex.whatstool.model.VideoPixaBay;
import com.solsadex.whatstool.model.VideosResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class TrendingVideoCallback
implements Callback<VideosResponse>
{
    /**
     * Set only in the constructor, to 1, so each follow-up image request asks for the first page.
     */
    final int page;
    final TrendingFragment trendingFragment;
    
    TrendingVideoCallback(TrendingFragment trendingFragment)
    {
        this.trendingFragment = trendingFragment;
        page = 1;
    }
    
    @Override
    public final void onResponse(Call<VideosResponse> call, Response<VideosResponse> response)
    {
        // also load "feelings" images into the feed
        Call<HitsResponse> imagesCall = RetrofitClient.getClient().create(ApiInterfaceForPixabay.class).getCategoryImages("feelings", this.page);
        this.trendingFragment.progressBar.setVisibility(View.VISIBLE);
        this.trendingFragment.pixabayTextView.setVisibility(View.GONE);
        
        // Queued before the video body is checked, so images are requested even when the video
        // list is empty. Retrofit runs callbacks on the main thread, so these images land after
        // the videos added below.
        imagesCall.enqueue(new CategoryImagesCallback(this.trendingFragment, "feelings"));
        Log.i("category", response.raw().toString());
        if (response != null && response.body() != null)
        {
            List<VideoPixaBay> videos = response.body().hits;
            
            if (videos != null && videos.size() > 0)
            {
                this.trendingFragment.progressBar.setVisibility(View.GONE);
                this.trendingFragment.pixabayTextView.setVisibility(View.GONE);
                this.trendingFragment.loadMoreButton.setVisibility(View.GONE);
                ArrayList<MediaResult> mediaArrayList = new ArrayList<>();
                for (int i = 0; i < videos.size(); i++)
                {
                    MediaResult mediaResult = new MediaResult();
                    // 2: video
                    mediaResult.type = 2;
                    // The item keeps the video object from the response as it is.
                    mediaResult.video = videos.get(i);
                    // "travel" matches the fixed video query in TrendingFragment.
                    mediaResult.description = "travel";
                    mediaArrayList.add(mediaResult);
                }
                this.trendingFragment.adapter.addItems(mediaArrayList);
                this.trendingFragment.adapter.notifyDataSetChanged();
            }
            // A feed that was left has no context to show the toast with.
            else if (this.trendingFragment.getContext() != null)
            {
                Toast.makeText(this.trendingFragment.getContext(), "No Result found", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    public final void onFailure(Call<VideosResponse> call, Throwable throwable)
    {
        Log.i("failure", String.valueOf(throwable.getMessage()));
        // The fragment's category argument takes the place of the fixed "feelings" query.
        String category = URLEncoder.encode(this.trendingFragment.getArguments().getString(CATEGORY.toString()).trim());
        Call<HitsResponse> imagesCall = RetrofitClient.getClient().create(ApiInterfaceForPixabay.class).getCategoryImages(category, this.page);
        this.trendingFragment.progressBar.setVisibility(View.VISIBLE);
        this.trendingFragment.pixabayTextView.setVisibility(View.GONE);
        // CategoryImagesCallback then adds the images and forty quotes, or only the quotes if this
        // request fails as well.
        imagesCall.enqueue(new CategoryImagesCallback(this.trendingFragment, category));
    }
}
