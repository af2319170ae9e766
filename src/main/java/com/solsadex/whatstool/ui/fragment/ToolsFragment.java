/*
 * Builds the tools home screen. It holds a single-column list of tools taken from the parallel
 * FeatureData arrays, two animated images, and cards that open a web view or the GIF screen. A
 * banner opens a dialog linking to a store page. All setup happens in onCreateView, which rebuilds
 * the tools list each time the view is created. The list object itself lives as long as the
 * fragment and is handed to ToolsAdapter.
 */
package com.solsadex.whatstool.ui.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.constants.FeatureData;
import com.solsadex.whatstool.download.ViewUtil;
import com.solsadex.whatstool.model.ToolItem;
import com.solsadex.whatstool.ui.activity.GIFActivity;
import com.solsadex.whatstool.ui.activity.SimpleWebViewActivity;
import com.solsadex.whatstool.ui.adapter.ToolsAdapter;
import com.solsadex.whatstool.ui.custom_view.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public final class ToolsFragment extends Fragment
{
    RecyclerView recyclerView;
    ToolsAdapter adapter;
    /**
     * The same list object is refilled on every onCreateView and given to each new ToolsAdapter.
     */
    List<ToolItem> tools = new ArrayList<>();
    TextView titleTextView;
    
    public static ToolsFragment newInstance()
    {
        
        Bundle bundle = new Bundle();
        ToolsFragment fragment = new ToolsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_whatsall_tools, container, false);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        ((TextView) view.findViewById(R.id.subtitletextView)).setText(Html.fromHtml(getString(R.string.main_message_on_home_page)));
        if (this.tools != null)
        {
            // The fragment instance can outlive its view, so without this clear, coming back to
            // the screen would append a second copy of every tool.
            this.tools.clear();
        }
        // The FeatureData arrays are parallel and actionResIds sets the count. titles, iconResIds
        // and descriptionResIds must be at least as long, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FeatureData.actionResIds.length; i++)
        {
            ToolItem tool = new ToolItem();
            // action and description are string resource ids resolved here, while titles are used
            // as stored.
            tool.action = getString(FeatureData.actionResIds[i]);
            tool.title = FeatureData.titles[i];
            tool.iconResId = FeatureData.iconResIds[i];
            tool.description = getString(FeatureData.descriptionResIds[i]);
            this.tools.add(tool);
        }
        
        ImageView im = view.findViewById(R.id.gif1);
        im.setVisibility(View.VISIBLE);
        // The view is made visible before the remote animated image is loaded into it by
        // ViewUtil.loadImage.
        ViewUtil.loadImage("https://media.giphy.com/media/R3IxJW14a3QNa/giphy.gif", im);
        
        ImageView handIm = view.findViewById(R.id.wink);
        handIm.setVisibility(View.VISIBLE);
        ViewUtil.loadImage("https://media.giphy.com/media/69rz0e1SZPWnugRkPi/giphy.gif", handIm);
        im.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public final void onClick(View v)
            {
                // No url extra is passed here, unlike the card below, so SimpleWebViewActivity
                // receives a plain intent.
                Intent intent = new Intent(getActivity(), SimpleWebViewActivity.class);
                ToolsFragment.this.startActivity(intent);
                
            }
        });
        view.findViewById(R.id.gif_card_view).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public final void onClick(View v)
            {
                // The "url" extra tells SimpleWebViewActivity which page to open from this card.
                Intent intent = new Intent(getActivity(), SimpleWebViewActivity.class);
                intent.putExtra("url", "https://cliphy.io");
                ToolsFragment.this.startActivity(intent);
            }
        });
        
        view.findViewById(R.id.gifcat_card_view).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public final void onClick(View v)
            {
                // Opens the GIF screen with no extras.
                ToolsFragment.this.startActivity(new Intent(getActivity(), GIFActivity.class));
            }
        });
        
        // Declares that adapter changes do not alter the RecyclerView's own size, which lets it
        // skip relayout of itself.
        this.recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(2, ViewUtil.dpToPx(2), true));
        // Nested scrolling is off so the list moves with the enclosing scrolling layout instead of
        // scrolling on its own.
        this.recyclerView.setNestedScrollingEnabled(false);
        // Auto-measure lets the manager size the list to all of its rows inside that scrolling
        // parent.
        gridLayoutManager.setAutoMeasureEnabled(true);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives the list filled above, not a copy made here.
        this.adapter = new ToolsAdapter(getActivity(), this.tools);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.titleTextView = view.findViewById(R.id.titleTextView);
        // The font and strong/small tags are rendered by Html.fromHtml into styled text.
        titleTextView.setText(Html.fromHtml("<font color='#666666'><strong>ai.# AutoHash for Instagram</strong></font> <br><small> Get best hashtag and caption from Image automagically for Instagram</small>"));
        view.findViewById(R.id.aiHashTagLinearLayout).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public final void onClick(View v)
            {
                
                AlertDialog.Builder builder = new AlertDialog.Builder(ToolsFragment.this.getActivity());
                builder.setTitle("Get ai.# AutoHash for Instagram");
                builder.setMessage("Get best hashtag and caption from Image automagically for Instagram");
                builder.setPositiveButton("Download", new DialogInterface.OnClickListener()
                {
                    
                    @Override
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        
                        // ACTION_VIEW with a web address lets the system choose an app to open the
                        // store page.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        try {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.autohash"));
                            // When no app can handle the intent, the ActivityNotFoundException is
                            // swallowed and the dialog simply closes.
                            ToolsFragment.this.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                        
                        
                    }
                    
                });
                // A null listener still closes the dialog, because AlertDialog buttons dismiss it
                // on click.
                builder.setNegativeButton("Close", (DialogInterface.OnClickListener)null);
                builder.show();
            }
        });
        return view;
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
}
