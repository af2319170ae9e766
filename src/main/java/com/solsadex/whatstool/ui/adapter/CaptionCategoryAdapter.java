/*
 * Shows a grid or list of caption categories and, on a tap, opens CaptionListActivity with that
 * category's quotes in random order. Category names and string-array resource ids both come from
 * QuoteStore, and the row index links the two. The constructor keeps the activity, which is later
 * used to inflate rows, read string arrays and launch the list screen.
 */
package com.solsadex.whatstool.ui.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.quotes.QuoteStore;
import com.solsadex.whatstool.ui.activity.CaptionListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CaptionCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Not read or written anywhere below the declaration.
     */
    private ArrayList<String> captionList = new ArrayList<>();
    TypedArray loadingColors;
    int colorIndex;
    Activity activity;

    public CaptionCategoryAdapter(Activity activity) {
        this.activity = activity;
        // Only the length of this TypedArray is read, and it is recycled straight after, so its
        // entries must not be read from this field later.
        this.loadingColors = activity.getResources().obtainTypedArray(R.array.loading_colors);
        // Picks a random index in [0, length); for example, with 5 colors, Math.random() of 0.63
        // gives (int)3.15 = 3.
        this.colorIndex = (int)(Math.random() * this.loadingColors.length());
        this.loadingColors.recycle();
    }

    @Override
    public final int getItemCount() {
        // Both the row count and each row's title come from getCategoryNames(), so the two always
        // agree in length.
        return QuoteStore.getCategoryNames().length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        CaptionCategoryViewHolder viewHolder = (CaptionCategoryViewHolder) holder;
        viewHolder.titleTextView.setText(QuoteStore.getCategoryNames()[i]);
        // The listener captures the position i given at bind time, not a position looked up at
        // click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Name i pairs with id i - 1; "All" has no id and does nothing on click.
                    if(i > 0 && i <= QuoteStore.getCategoryIds().length){
                        // For example, a tap on row 3 loads the string array whose resource id is
                        // getCategoryIds()[2].
                        String[] quotes = activity.getResources().getStringArray(QuoteStore.getCategoryIds()[i - 1]);
                        // Arrays.asList gives a fixed-size view backed by the quotes array, so the
                        // shuffle below reorders quotes itself.
                        List<String> wordList = Arrays.asList(quotes);
                        Collections.shuffle(wordList);
                        // The array passed on is sized quotes.length, so toArray fills it in the
                        // shuffled order.
                        CaptionListActivity.launch(activity, wordList.toArray(new String[quotes.length]));
                    }
                }catch (ArrayIndexOutOfBoundsException e) {
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaptionCategoryViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.view_caption_category, parent, false));
    }

    /**
     * Looks up the row's views once for each inflated row, so binding does not have to search the
     * layout again.
     */
    final class CaptionCategoryViewHolder extends RecyclerView.ViewHolder{

        TextView titleTextView;
        private CardView frameLayout;

        public CaptionCategoryViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.textView);
            frameLayout = (CardView) itemView.findViewById(R.id.frame_layout);
        }
    }
}
