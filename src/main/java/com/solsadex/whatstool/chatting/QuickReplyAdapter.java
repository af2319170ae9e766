/*
 * Shows saved quick-reply records in a RecyclerView, each with copy, share and edit buttons, and
 * deletes a record on long press after the user confirms. Binding reads from quickReplies, and
 * deleting removes the row from the "hashtagSaved" table and from that list. Sharing picks a route
 * from the record's path: with no usable number it sends plain text to WhatsApp for the user to
 * choose a chat. Otherwise it hands the number and message to ShareUtil. Editing opens
 * SaveReplyDialog for the record, so the host activity must be an AppCompatActivity.
 */
package com.solsadex.whatstool.chatting;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.chatting.database.QuickReplyDao;
import com.solsadex.whatstool.chatting.model.Record;
import com.solsadex.whatstool.chatting.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public final class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.QuickReplyViewHolder> {
    private int imageResource;
    Activity activity;
    /**
     * Backing list for getItemCount and onBindViewHolder; deletions remove from it directly.
     */
    List<Record> quickReplies = new ArrayList();
    List<Record> filteredReplies = new ArrayList();
    String filterText;

    public QuickReplyAdapter(Activity activity) {
        this.filterText = "";
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.quickReplies.size();
    }

    @Override
    public final void onBindViewHolder(QuickReplyViewHolder holder, int position) {
        final Record record = this.quickReplies.get(position);
        // User text is HTML-encoded before going into the markup, so tags typed into a message
        // show as text. The "To:" part appears only when path is longer than 8 characters and
        // shows the contact name if one is set, else the raw path. For example, a path of "+91"
        // alone (3 characters) shows no recipient, while "+919876543210" (13) does.
        holder.messageText.setText(Html.fromHtml(new StringBuilder().append("Message: <strong>").append(TextUtils.htmlEncode(record.label)).append("</strong>").append((TextUtils.isEmpty(record.path) || record.path.length() <= 8) ? "" : new StringBuilder().append("<font color='#999999'> To: <strong>").append(TextUtils.htmlEncode(TextUtils.isEmpty(record.extra) ? record.path : record.extra)).append("</strong></font>").toString()).toString()));
        holder.iconView.setImageResource(this.imageResource);
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = QuickReplyAdapter.this.activity;
                String text = record.label;
                // Below Honeycomb only the older android.text ClipboardManager exists; later
                // versions use the content ClipboardManager with a ClipData.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ((ClipboardManager) context.getSystemService("clipboard")).setText(text);
                } else {
                    ((android.content.ClipboardManager) context.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText("Copied Text", text));
                }
                Toast.makeText(context, "Copied To Clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same length rule as the label: 8 characters or fewer counts as no recipient,
                // which covers a path holding only a country code.
                if (TextUtils.isEmpty(record.path) || record.path.length() <= 8) {
                    Activity shareActivity = QuickReplyAdapter.this.activity;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.setPackage("com.whatsapp");
                    intent.putExtra("android.intent.extra.TEXT", record.label);
                    // If no installed app handles the intent, startActivity would throw, so the
                    // method shows a toast and returns instead.
                    if (intent.resolveActivity(shareActivity.getPackageManager()) == null) {
                        Toast.makeText(shareActivity, "Whatsapp not installed.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    shareActivity.startActivity(intent);
                } else {
                    // A path longer than 8 characters is passed on as the number to message
                    // directly.
                    ShareUtil.sendWhatsAppMessage(QuickReplyAdapter.this.activity, record.path, record.label, false);
                }
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the record makes SaveReplyDialog open prefilled and update this row
                // rather than insert a new one.
                SaveReplyDialog.newInstance(record).show(((AppCompatActivity) QuickReplyAdapter.this.activity).getSupportFragmentManager(), "Dialog Fragment");
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(QuickReplyAdapter.this.activity).setMessage("Do you want to delete this?").setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QuickReplyDao quickReplyDao = new QuickReplyDao(QuickReplyAdapter.this.activity);
                        SQLiteDatabase db = quickReplyDao.getWritableDatabase();
                        // The row is matched by the record's id, so a record without its database
                        // id deletes nothing.
                        db.delete("hashtagSaved", "id = ?", new String[]{String.valueOf(record.id)});
                        db.close();
                        // Removes the same object bound here, then refreshes the whole list since
                        // only the object, not its position, is at hand.
                        QuickReplyAdapter.this.quickReplies.remove(record);
                        QuickReplyAdapter.this.notifyDataSetChanged();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    @Override
    public final QuickReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new QuickReplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_reply, parent, false));
    }

    /**
     * Looks up each child view once per inflated item, so rebinding does not repeat findViewById.
     */
    public final class QuickReplyViewHolder extends RecyclerView.ViewHolder {
        private ImageView copyButton;
        private TextView hashtagButton;
        private ImageView iconView;
        private ImageView shareButton;
        private TextView messageText;
        private ImageView editButton;


        public QuickReplyViewHolder(View itemView) {
            super(itemView);
            this.messageText = (TextView) itemView.findViewById(R.id.textView);
            this.iconView = (ImageView) itemView.findViewById(R.id.imageView);
            this.copyButton = (ImageView) itemView.findViewById(R.id.copy_button);
            this.shareButton = (ImageView) itemView.findViewById(R.id.share_button);
            this.hashtagButton = (TextView) itemView.findViewById(R.id.hashtag_button);
            this.editButton = (ImageView) itemView.findViewById(R.id.edit_quick_image_view);
        }
    }
}
