/*
 * Converts cursor rows back into Zalnomex objects, reading each column by the name that
 * ZalnomexValues writes. fromCursor reads only the current row. listFromCursor walks forward from
 * the cursor's current position and builds one object per row with fromCursor. Flags stored as
 * integers come back by comparing with 1, and tags come back by deserializing a stored blob. The
 * localCreateDate column that ZalnomexValues writes is never read here.
 */
package com.zalnomex.core.cache;

import android.database.Cursor;

import com.zalnomex.common.utils.Assertions;
import com.zalnomex.common.utils.Utils;
import com.zalnomex.core.gfycatapi.pojo.Zalnomex;

import java.util.ArrayList;
import java.util.List;

public final class ZalnomexCursorMapper {

    /**
     * Reads the cursor's current row, so the caller must position it first. Column names must
     * match those ZalnomexValues writes, because a missing column gives index -1.
     */
    public static Zalnomex fromCursor(Cursor cursor) {
        final Zalnomex zalnomex = new Zalnomex();
        zalnomex.setGfyId(cursor.getString(cursor.getColumnIndex("gfyId")));
        zalnomex.setGfyName(cursor.getString(cursor.getColumnIndex("gfyName")));
        zalnomex.setGfyNumber(cursor.getString(cursor.getColumnIndex("gfyNumber")));
        zalnomex.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
        zalnomex.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
        zalnomex.setPosterUrl(cursor.getString(cursor.getColumnIndex("posterUrl")));
        zalnomex.setPosterPngUrl(cursor.getString(cursor.getColumnIndex("pngPosterUrl")));
        zalnomex.setPosterMobileUrl(cursor.getString(cursor.getColumnIndex("mobilePosterUrl")));
        zalnomex.setPosterMiniUrl(cursor.getString(cursor.getColumnIndex("miniPosterUrl")));
        zalnomex.setPosterThumb100Url(cursor.getString(cursor.getColumnIndex("thumb100PosterUrl")));
        zalnomex.setMp4Url(cursor.getString(cursor.getColumnIndex("mp4Url")));
        zalnomex.setMp4MobileUrl(cursor.getString(cursor.getColumnIndex("mobileUrl")));
        zalnomex.setMp4MiniUrl(cursor.getString(cursor.getColumnIndex("miniUrl")));
        zalnomex.setGifLargeUrl(cursor.getString(cursor.getColumnIndex("gifUrl")));
        zalnomex.setWebMUrl(cursor.getString(cursor.getColumnIndex("webmUrl")));
        zalnomex.setWebPUrl(cursor.getString(cursor.getColumnIndex("webpUrl")));
        zalnomex.setGif100pxUrl(cursor.getString(cursor.getColumnIndex("gif100px")));
        zalnomex.setGif1mbUrl(cursor.getString(cursor.getColumnIndex("max1mbGif")));
        zalnomex.setGif2mbUrl(cursor.getString(cursor.getColumnIndex("max2mbGif")));
        zalnomex.setGif5mbUrl(cursor.getString(cursor.getColumnIndex("max5mbGif")));

        zalnomex.setMp4Size(cursor.getInt(cursor.getColumnIndex("mp4Size")));
        zalnomex.setWebMSize(cursor.getInt(cursor.getColumnIndex("webmSize")));
        zalnomex.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
        // Reads the server-supplied date column, not the localCreateDate stamp written at save
        // time.
        zalnomex.setCreateDate(cursor.getString(cursor.getColumnIndex("servertCreateDate")));
        zalnomex.setViews(cursor.getInt(cursor.getColumnIndex("views")));
        zalnomex.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        zalnomex.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        zalnomex.setProjectionType(cursor.getString(cursor.getColumnIndex("projectionType")));

        final int tagsIndex = cursor.getColumnIndex("tags");
        final byte[] tagsBytes = cursor.getBlob(tagsIndex);
        // Reverses the Utils.serialize call that ZalnomexValues applies to the tag list before
        // storing it.
        zalnomex.setTags(Utils.deserialize(tagsBytes));

        zalnomex.setNsfw(cursor.getInt(cursor.getColumnIndex("nsfw")));
        zalnomex.setPublished(cursor.getInt(cursor.getColumnIndex("published")));
        zalnomex.setAvgColor(cursor.getString(cursor.getColumnIndex("avgColor")));
        // Written as 1 or 0, so only a stored 1 reads as true.
        zalnomex.setHasTransparency(cursor.getInt(cursor.getColumnIndex("has_transparency")) == 1);
        zalnomex.setHasAudio(cursor.getInt(cursor.getColumnIndex("has_audio")) == 1);
        // Read as the responseValue string that ZalnomexValues stores, or null when the item had
        // no rating.
        zalnomex.setContentRating(cursor.getString(cursor.getColumnIndex("content_rating")));
        // Read as a float to match the float written for frame_rate.
        zalnomex.setFrameRate(cursor.getFloat(cursor.getColumnIndex("frame_rate")));
        zalnomex.setNumFrames(cursor.getInt(cursor.getColumnIndex("num_frames")));
        return zalnomex;
    }

    public static List<Zalnomex> listFromCursor(Cursor cursor) {
        Assertions.check(IllegalStateException::new);
        // Presized with the total row count; if the cursor is already past some rows, fewer items
        // than that are added.
        final List<Zalnomex> gfycats = new ArrayList<>(cursor.getCount());
        // A fresh cursor sits before the first row, so every row is read, and an empty cursor
        // gives an empty list. The cursor is left after its last row and is not closed here.
        while (cursor.moveToNext()) {
            gfycats.add(fromCursor(cursor));
        }
        return gfycats;
    }
}
