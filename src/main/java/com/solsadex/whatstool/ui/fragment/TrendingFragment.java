/*
 * Shows a vertical feed that mixes videos, images and quotes. When the view is created it requests
 * a fixed "travel" video query and hands the result to TrendingVideoCallback, which also requests
 * images. The Load More button requests another page of images for the category argument and hands
 * it to CategoryImagesCallback. Those callbacks write into this fragment's package-private views
 * and adapter, so both depend on onCreateView having set them.
 */
package com.solsadex.whatstool.ui.fragment;

import static com.solsadex.whatstool.constants.ExtraKeys.CATEGORY;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.api.ApiInterfaceForPixabay;
import com.solsadex.whatstool.api.RetrofitClient;
import com.solsadex.whatstool.model.HitsResponse;
import com.solsadex.whatstool.model.VideosResponse;
import com.solsadex.whatstool.ui.adapter.TrendingFeedAdapter;
import com.solsadex.whatstool.ui.custom_view.EndlessScrollListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import retrofit2.Call;

public final class TrendingFragment extends Fragment
{
    private RecyclerView recyclerView;
    /**
     * Package-private, like the views below, so the two callback classes can append items and
     * toggle visibility.
     */
    TrendingFeedAdapter adapter;
    ProgressBar progressBar;
    /**
     * Used only by the Load More request. The callbacks' own image requests use page 1.
     */
    int page = 1;
    Button loadMoreButton;
    TextView pixabayTextView;
    
    public static TrendingFragment newInstance(String category)
    {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY.toString(), category);
        TrendingFragment fragment = new TrendingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_image_post, container, false);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.pixabayTextView = view.findViewById(R.id.pixabay_tv);
        this.pixabayTextView.setText("Preparing best trending posts for you!");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.loadMoreButton = view.findViewById(R.id.loadMoreButton);
        // Starts empty. Every item comes from the callbacks through addItems.
        this.adapter = new TrendingFeedAdapter(new ArrayList<>(), this.getActivity());
        this.recyclerView.setAdapter(this.adapter);
        //adding of scroll
        this.recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager)
        {
            
            @Override
            public final void onLoadMore()
            {
                // Only raises the counter; the next Load More tap uses the new value.
                ++TrendingFragment.this.page;
            }
        });
        // The first request ignores the category argument; that argument is used only by Load More
        // and by the failure fallback in TrendingVideoCallback.
        Call<VideosResponse> call = RetrofitClient.getClient().create(ApiInterfaceForPixabay.class).getVideoForTrending("travel");
        this.progressBar.setVisibility(View.VISIBLE);
        this.pixabayTextView.setVisibility(View.VISIBLE);
        call.enqueue(new TrendingVideoCallback(this));
        this.loadMoreButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public final void onClick(View v)
            {
                TrendingFragment.this.progressBar.setVisibility(View.VISIBLE);
                // Trimmed and URL-encoded, so "good vibes" is sent as "good+vibes".
                String category = URLEncoder.encode(TrendingFragment.this.getArguments().getString(CATEGORY.toString()).trim());
                final Call<HitsResponse> call = RetrofitClient.getClient().create(ApiInterfaceForPixabay.class).getCategoryImages(category, TrendingFragment.this.page);
                TrendingFragment.this.progressBar.setVisibility(View.VISIBLE);
                TrendingFragment.this.pixabayTextView.setVisibility(View.GONE);
                // The encoded category also becomes the description of each image item.
                call.enqueue(new CategoryImagesCallback(TrendingFragment.this, category));
            }
        });
        return view;
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }
}
