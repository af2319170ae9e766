package com.solsadex.whatstool.ui.custom_view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once when the last item shows, and again only after more items arrived.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int notifiedCount = -1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = layoutManager.getItemCount();
        if (count > 0 && count != notifiedCount
                && layoutManager.findLastVisibleItemPosition() == count - 1) {
            notifiedCount = count;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
