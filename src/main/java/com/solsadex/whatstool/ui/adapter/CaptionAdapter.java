/*
 * Shows a list of caption strings, each row with the shared icon and buttons that copy the
 * caption, share it through a chooser, send it to WhatsApp, hand the row to a
 * PhotoEditorClickListener, or append hashtags in place. Callers fill captions and iconResId
 * through the public fields and then notify the adapter, since getItemCount and every listener
 * read captions only when they run. The hashtag change lives only on that row's TextView and is
 * undone when the row is rebound.
 */
package com.solsadex.whatstool.ui.adapter;

import android.app.Activity;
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
 * captions[position] only when clicked, so after replacing captions the adapter must be notified,
 * or taps act on the new array at stale positions.
 */
public final class CaptionAdapter
  extends RecyclerView.Adapter
{
  Activity activity;
  public int iconResId;
  public String[] allCaptions = new String[0];
  public String[] captions = new String[0];
  public ArrayList<String> savedItems = new ArrayList<>();
  public String searchQuery = "";
  
  public CaptionAdapter(Activity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final int getItemCount()
  {
    return this.captions.length;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    final CaptionViewHolder captionViewHolder = (CaptionViewHolder)holder;
    captionViewHolder.captionText.setText(this.captions[position]);
    // The same iconResId goes on every row, so a new icon shows only on rows bound after it is
    // assigned.
    captionViewHolder.iconImage.setImageResource(this.iconResId);
    captionViewHolder.copyButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        ShareUtils.copyToClipboard(CaptionAdapter.this.activity, CaptionAdapter.this.captions[position]);
      }
    });
    captionViewHolder.shareButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        ShareUtils.shareTextChooser(CaptionAdapter.this.activity, CaptionAdapter.this.captions[position]);
      }
    });
    captionViewHolder.whatsappButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        ShareUtils.shareTextToWhatsApp(CaptionAdapter.this.activity, CaptionAdapter.this.captions[position]);
      }
    });
    // Given the adapter and the row position rather than the caption, so it too can look the
    // caption up when clicked.
    captionViewHolder.whatsappStatusButton.setOnClickListener(new PhotoEditorClickListener(this, position));
    captionViewHolder.hashtagButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        // Words longer than five characters are appended below the caption as hashtags.
        String[] words = CaptionAdapter.this.captions[position].split(" ");
        // For the caption "Beautiful sunset by the sea", only "Beautiful" (9) and "sunset" (6)
        // pass the length test, giving " #Beautiful #sunset". Double spaces yield empty words,
        // which are skipped, and attached punctuation counts toward the length.
        String tags = "";
        for (int i = 0; i < words.length; i++) {
          if (words[i].length() > 5) {
            tags = tags + " #" + words[i];
          }
        }
        // The text is rebuilt from captions[position] on every tap, so repeated taps do not stack
        // tags. The caption also passes through Html.fromHtml, so any markup in it is read as
        // HTML.
        captionViewHolder.captionText.setText(Html.fromHtml(CaptionAdapter.this.captions[position] + "<br><font color='#3F51B5'>" + tags + "</font>"));
      }
    });
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false so the row gets the parent's layout params while RecyclerView attaches
    // it itself.
    return new CaptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_caption, parent, false));
  }
  
  /**
   * Static holder whose views are looked up once per inflated row and reused on each rebind.
   */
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
    
    public CaptionViewHolder(View itemView)
    {
      super(itemView);
      this.captionText = itemView.findViewById(R.id.textView);
      this.iconImage = itemView.findViewById(R.id.imageView);
      this.copyButton = itemView.findViewById(R.id.copy_button);
      this.shareButton = itemView.findViewById(R.id.share_button);
      this.hashtagButton = itemView.findViewById(R.id.hashtag_button);
      this.whatsappButton = itemView.findViewById(R.id.whatsapp_button);
      this.whatsappStatusButton = itemView.findViewById(R.id.whatsapp_status_button);
    }
  }
}
