package com.solsadex.whatstool.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.ShareUtils;

import java.util.ArrayList;

/**
 * Rows of captions with copy, share, WhatsApp, status and hashtag actions. Each listener reads
 * captions[paramInt] only when clicked, so after replacing captions the adapter must be notified,
 * or taps act on the new array at stale positions.
 */
public final class CaptionAdapter
  extends RecyclerView.Adapter
{
  Activity activity;
  public int iconResId;
  public String[] allCaptions = new String[0];
  public String[] captions = new String[0];
  public ArrayList<String> savedItems = new ArrayList();
  public String searchQuery = "";
  
  public CaptionAdapter(Activity paramActivity)
  {
    this.activity = paramActivity;
  }
  
  @Override
  public final int getItemCount()
  {
    return this.captions.length;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, final int paramInt)
  {
    final CaptionViewHolder localCaptionViewHolder = (CaptionViewHolder)paramViewHolder;
    localCaptionViewHolder.captionText.setText(this.captions[paramInt]);
    localCaptionViewHolder.iconImage.setImageResource(this.iconResId);
    localCaptionViewHolder.copyButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        ShareUtils.copyToClipboard((Context)CaptionAdapter.this.activity, CaptionAdapter.this.captions[paramInt]);
      }
    });
    localCaptionViewHolder.shareButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        ShareUtils.shareTextChooser(CaptionAdapter.this.activity, CaptionAdapter.this.captions[paramInt]);
      }
    });
    localCaptionViewHolder.whatsappButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        ShareUtils.shareTextToWhatsApp(CaptionAdapter.this.activity, CaptionAdapter.this.captions[paramInt]);
      }
    });
    localCaptionViewHolder.whatsappStatusButton.setOnClickListener(new PhotoEditorClickListener(this, paramInt));
    localCaptionViewHolder.hashtagButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        // Words longer than five characters are appended below the caption as hashtags.
        String[] arrayOfString = CaptionAdapter.this.captions[paramInt].split(" ");
        String str = "";
        // split(" ") gives empty strings for doubled spaces; they are never longer than five, so
        // they are skipped. Punctuation stays on the word: "Good morning, everyone!" gives "
        // #morning, #everyone!".
        for (int i = 0; i < arrayOfString.length; i++) {
          if (arrayOfString[i].length() > 5) {
            str = str + " #" + arrayOfString[i];
          }
        }
        // The tags are rebuilt from the unchanged caption on every click, so repeated taps show
        // one tag line rather than a growing one. The styled text stays until the row is rebound.
        localCaptionViewHolder.captionText.setText(Html.fromHtml(CaptionAdapter.this.captions[paramInt] + "<br><font color='#3F51B5'>" + str + "</font>"));
      }
    });
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
    // only so the row's layout params resolve.
    return new CaptionViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_caption, paramViewGroup, false));
  }
  
  public static final class CaptionViewHolder
    extends RecyclerView.ViewHolder
  {
    TextView captionText;
    private ImageView iconImage;
    private ImageView copyButton;
    private ImageView shareButton;
    private ImageView whatsappButton;
    private ImageView whatsappStatusButton;
    private TextView hashtagButton;
    
    public CaptionViewHolder(View paramView)
    {
      super(paramView);
      this.captionText = ((TextView)paramView.findViewById(R.id.textView));
      this.iconImage = ((ImageView)paramView.findViewById(R.id.imageView));
      this.copyButton = ((ImageView)paramView.findViewById(R.id.copy_button));
      this.shareButton = ((ImageView)paramView.findViewById(R.id.share_button));
      this.hashtagButton = ((TextView)paramView.findViewById(R.id.hashtag_button));
      this.whatsappButton = ((ImageView)paramView.findViewById(R.id.whatsapp_button));
      this.whatsappStatusButton = ((ImageView)paramView.findViewById(R.id.whatsapp_status_button));
    }
  }
}
