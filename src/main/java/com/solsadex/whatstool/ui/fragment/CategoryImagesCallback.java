/*
 * Receives one page of category images for TrendingFragment and turns it into feed items. A
 * non-empty page is appended as image items, followed by forty random quote items. An empty page
 * shows a toast if the fragment still has a context. A failed request still appends forty quotes.
 * The callback works directly on the fragment's package-private progress bar, text view, button
 * and adapter.
 */
package com.solsadex.whatstool.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solsadex.whatstool.download.quotes.QuoteStore;
import com.solsadex.whatstool.model.HitsItem;
import com.solsadex.whatstool.model.HitsResponse;
import com.solsadex.whatstool.model.MediaResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class CategoryImagesCallback
implements Callback<HitsResponse>
{
    /**
     * Copied into the description of every image item built from this response.
     */
    final String category;
    /**
     * Its progressBar, pixabayTextView, loadMoreButton and adapter must already be set by
     * onCreateView when a reply arrives.
     */
    final TrendingFragment trendingFragment;
    
    CategoryImagesCallback(TrendingFragment trendingFragment, String category)
    {
        this.trendingFragment = trendingFragment;
        this.category = category;
    }
    
    @Override
    public final void onResponse(Call<HitsResponse> call, Response<HitsResponse> response)
    {
        Log.i("category", response.raw().toString());
        if (response != null && response.body() != null)
        {
            List<HitsItem> hits = response.body().hits;
            
            if (hits != null && hits.size() > 0)
            {
                this.trendingFragment.progressBar.setVisibility(View.GONE);
                this.trendingFragment.pixabayTextView.setVisibility(View.GONE);
                this.trendingFragment.loadMoreButton.setVisibility(View.GONE);
                // One item per hit, kept in the order of the response.
                ArrayList<MediaResult> mediaArrayList = new ArrayList<>();
                for (int i = 0; i < hits.size(); i++)
                {
                    MediaResult mediaResult = new MediaResult();
                    // 1: image hit
                    mediaResult.type = 1;
                    mediaResult.description = this.category;
                    mediaResult.hit = hits.get(i);
                    mediaArrayList.add(mediaResult);
                }
                // Added as a batch ahead of the quotes, so the images come before this round's
                // quotes in the feed.
                this.trendingFragment.adapter.addItems(mediaArrayList);
                this.trendingFragment.adapter.notifyDataSetChanged();
                //making quotes
                ArrayList<MediaResult> mediaArray = new ArrayList<>();
                // Forty quotes follow every non-empty page, so a page of 20 hits grows the feed by
                // 60 items.
                for (int i = 0; i < 40; i++)
                {
                    MediaResult mediaResult = new MediaResult();
                    // 0: quote
                    mediaResult.type = 0;
                    // Each quote is drawn separately using the fragment's activity.
                    mediaResult.title = QuoteStore.randomQuote(this.trendingFragment.getActivity());
                    mediaResult.thumbnailUrl = "Quote";
                    mediaResult.source = "https://www.forhub.io/blog/wp-content/uploads/2018/03/best-life-quotes-pics-images-photos-pictures-10-300x292.jpg";
                    mediaArray.add(mediaResult);
                }
                this.trendingFragment.adapter.addItems(mediaArray);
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
    public final void onFailure(Call<HitsResponse> call, Throwable throwable)
    {
        Log.i("failure", String.valueOf(throwable.getMessage()));
        // fall back to quotes only
        ArrayList<MediaResult> mediaArrayList = new ArrayList<>();
        // The same forty quote items as after a successful page, so a failed request still grows
        // the feed by 40.
        for (int i = 0; i < 40; i++)
        {
            MediaResult mediaResult = new MediaResult();
            // 0: quote
            mediaResult.type = 0;
            mediaResult.title = QuoteStore.randomQuote(this.trendingFragment.getActivity());
            mediaResult.thumbnailUrl = "Quote";
            mediaResult.source = "https://www.forhub.io/blog/wp-content/uploads/2018/03/best-life-quotes-pics-images-photos-pictures-10-300x292.jpg";
            mediaArrayList.add(mediaResult);
        }
        this.trendingFragment.adapter.addItems(mediaArrayList);
        this.trendingFragment.adapter.notifyDataSetChanged();
    }
}
