/*
 * Shows a three-column grid of images for one category, fetched a page at a time through Retrofit.
 * The category text and a status flag arrive as arguments from newInstance; onViewCreated builds
 * the grid and adapter and requests page 1. Reaching the end of the list only raises the page
 * counter and shows the Load More button. A tap on that button may show or load the inherited
 * interstitial ad and then requests the current page. Every request goes through loadImages, which
 * remembers the call so onDestroy can cancel it.
 */
package com.solsadex.whatstool.ui.fragment;

import static com.solsadex.whatstool.constants.ExtraKeys.CATEGORY;
import static com.solsadex.whatstool.constants.ExtraKeys.get_image_for_status;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.WhatsApplication;
import com.solsadex.whatstool.api.ApiInterfaceForPixabay;
import com.solsadex.whatstool.api.RetrofitClient;
import com.solsadex.whatstool.download.ViewUtil;
import com.solsadex.whatstool.model.HitsItem;
import com.solsadex.whatstool.model.HitsResponse;
import com.solsadex.whatstool.ui.adapter.ImageListAdapter;
import com.solsadex.whatstool.ui.custom_view.EndlessScrollListener;
import com.solsadex.whatstool.ui.custom_view.GridSpacingDecoration;

import java.net.URLEncoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryFragment extends AdFragment
{
    private RecyclerView recyclerView;
    private ImageListAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Page number sent with the next request. It starts at 1 and is changed only by the scroll
     * listener's onLoadMore, never by loadImages.
     */
    int page = 1;
    private Button loadMoreButton;
    private TextView pixabayTextView;
    /**
     * Only the most recent request is kept here, and that is the one onDestroy cancels.
     */
    private Call<HitsResponse> pendingCall;
    
    /**
     * The fragment should be created through this method, because onViewCreated reads both
     * arguments back from getArguments() and has no fallback when they are absent.
     */
    public static CategoryFragment newInstance(String category, boolean isImageForAStatus)
    {
        
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY.toString(), category);
        bundle.putBoolean(get_image_for_status.toString(), isImageForAStatus);
        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }
    
    /**
     * Each successful page is appended to adapter.images and nothing is cleared, so repeated loads
     * grow the list. A failure hides the progress bar and shows a toast.
     */
    private void loadImages(String category, int page)
    {
        // A service instance is created from the shared Retrofit client on each load, and page is
        // passed through unchanged; for example, after one onLoadMore and a tap it is 2.
        Call<HitsResponse> call = RetrofitClient.getClient().create(ApiInterfaceForPixabay.class).getCategoryImages(category, page);
        // Stored so that onDestroy can cancel the request if the screen is left before the reply
        // arrives.
        this.pendingCall = call;
        
        this.progressBar.setVisibility(View.VISIBLE);
        // This text stays visible until a non-empty page arrives; the empty-page branch below does
        // not hide it.
        this.pixabayTextView.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<HitsResponse>()
        {
            @Override
            public final void onResponse(Call<HitsResponse> call, Response<HitsResponse> response)
            {
                Log.i("category", response.raw().toString());
                if (response != null && response.body() != null)
                {
                    List<HitsItem> hits = response.body().hits;
                    
                    // An empty page hides the progress bar and the Load More button, and shows a
                    // toast.
                    if (hits != null && hits.size() > 0)
                    {
                        CategoryFragment.this.progressBar.setVisibility(View.GONE);
                        CategoryFragment.this.pixabayTextView.setVisibility(View.GONE);
                        CategoryFragment.this.loadMoreButton.setVisibility(View.GONE);
                        // Appends rather than replaces: two pages of 20 hits each leave 40 images
                        // in the grid.
                        CategoryFragment.this.adapter.images.addAll(hits);
                        CategoryFragment.this.adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        CategoryFragment.this.progressBar.setVisibility(View.GONE);
                        CategoryFragment.this.loadMoreButton.setVisibility(View.GONE);
                        Toast.makeText(CategoryFragment.this.getContext(), "No Result found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            
            @Override
            public final void onFailure(Call<HitsResponse> call, Throwable throwable)
            {
                // A call cancelled when the screen was left has no screen to report to.
                if (call.isCanceled()) {
                    return;
                }
                Log.i("failure", String.valueOf(throwable.getMessage()));
                CategoryFragment.this.progressBar.setVisibility(View.GONE);
                // The toast text comes from a string resource, while the empty-result toast above
                // uses a literal.
                Toast.makeText(CategoryFragment.this.getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_image_post, container, false);
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.pixabayTextView = view.findViewById(R.id.pixabay_tv);
        // Three columns. The same count is passed to the spacing decoration so that the gaps line
        // up with the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // The spacing is 3 dp, converted to pixels for the device density by ViewUtil.dpToPx.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(3, ViewUtil.dpToPx(3), false));
        this.loadMoreButton = view.findViewById(R.id.loadMoreButton);
        // The status flag saved by newInstance is handed to the adapter. The adapter's images list
        // is the one that loadImages appends to.
        this.adapter = new ImageListAdapter(getActivity(), this.getArguments().getBoolean(get_image_for_status.toString()));
        this.recyclerView.setAdapter(this.adapter);
        //adding of scroll
        this.recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager)
        {
            
            // Fetches nothing. Each call adds one to page and reveals the button, and the request
            // waits for a tap. Two calls before a tap make that tap request page 3.
            @Override
            public final void onLoadMore()
            {
                CategoryFragment.this.page++;
                CategoryFragment.this.loadMoreButton.setVisibility(View.VISIBLE);
            }
        });
        // The argument is trimmed and then URL-encoded, so "red cars " is sent as "red+cars".
        String category = URLEncoder.encode(this.getArguments().getString(CATEGORY.toString()).trim());
        // Initial load with page still at 1.
        loadImages(category, this.page);
        this.loadMoreButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public final void onClick(View v)
            {
                // show the interstitial if it is ready, otherwise load one
                if (!WhatsApplication.isAdShown())
                {
                    try {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            // loadAd replaces interstitialAd, so a later tap can show the ad that
                            // starts loading here.
                            loadAd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                CategoryFragment.this.progressBar.setVisibility(View.VISIBLE);
                // Re-reads and re-encodes the argument on each tap, in the same way as the first
                // load.
                String category = URLEncoder.encode(CategoryFragment.this.getArguments().getString(CATEGORY.toString()).trim());
                // Requests whatever page scrolling has reached; loadImages itself does not advance
                // page.
                CategoryFragment.this.loadImages(category, CategoryFragment.this.page);
            }
        });
    }
    
    @Override
    public final void onDestroy()
    {
        // Retrofit reports a cancelled call through onFailure with isCanceled() true, and
        // onFailure then returns before touching the views.
        if (this.pendingCall != null) {
            this.pendingCall.cancel();
        }
        super.onDestroy();
    }
}
