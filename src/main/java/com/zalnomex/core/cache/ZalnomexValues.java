/*
 * Flattens Zalnomex objects and feed metadata into ContentValues keyed by column name.
 * toContentValues builds one item row: booleans become 1 or 0, tags are serialized, and the
 * content rating is stored as its responseValue string. feedContentValues starts from
 * digestContentValues and adds a creation time and the serialized feed name. So a full feed row
 * has four columns, while the digest values alone carry only the closed flag and the digest.
 */
package com.zalnomex.core.cache;

import android.content.ContentValues;

import com.zalnomex.common.utils.Utils;
import com.zalnomex.core.gfycatapi.pojo.Zalnomex;

import java.util.Date;

/**
 * Builds the rows for the cache tables. Column names mirror ZalnomexCursorMapper, so the two must
 * change together.
 */
final class ZalnomexValues {

    static ContentValues toContentValues(Zalnomex zalnomex) {
        final ContentValues values = new ContentValues();
        values.put("gfyId", zalnomex.getGfyId());
        values.put("gfyName", zalnomex.getGfyName());
        values.put("gfyNumber", zalnomex.getGfyNumber());
        values.put("width", zalnomex.getWidth());
        values.put("height", zalnomex.getHeight());
        values.put("posterUrl", zalnomex.getPosterUrl());
        values.put("pngPosterUrl", zalnomex.getPosterPngUrl());
        values.put("mobilePosterUrl", zalnomex.getPosterMobileUrl());
        values.put("miniPosterUrl", zalnomex.getPosterMiniUrl());
        values.put("thumb100PosterUrl", zalnomex.getPosterThumb100Url());
        values.put("mp4Url", zalnomex.getMp4Url());
        values.put("mobileUrl", zalnomex.getMp4MobileUrl());
        values.put("miniUrl", zalnomex.getMp4MiniUrl());
        values.put("gifUrl", zalnomex.getGifLargeUrl());
        values.put("webmUrl", zalnomex.getWebMUrl());
        values.put("webpUrl", zalnomex.getWebPUrl());
        values.put("gif100px", zalnomex.getGif100pxUrl());
        values.put("max1mbGif", zalnomex.getGif1mbUrl());
        values.put("max2mbGif", zalnomex.getGif2mbUrl());
        values.put("max5mbGif", zalnomex.getGif5mbUrl());
        values.put("mp4Size", zalnomex.getMp4Size());
        values.put("webmSize", zalnomex.getWebMSize());
        values.put("userName", zalnomex.getUserName());
        values.put("servertCreateDate", zalnomex.getCreateDate());
        // Stamped with the time of writing rather than taken from the Zalnomex; the mapper never
        // reads it back.
        values.put("localCreateDate", Utils.DATE_FORMAT.format(new Date()));
        values.put("views", zalnomex.getViews());
        values.put("title", zalnomex.getTitle());
        values.put("description", zalnomex.getDescription());
        values.put("projectionType", zalnomex.getProjectionType());
        // Stored in serialized form; ZalnomexCursorMapper reads it back as a blob and deserializes
        // it.
        values.put("tags", Utils.serialize(zalnomex.getTags()));
        values.put("nsfw", zalnomex.getNsfw());
        values.put("published", zalnomex.getPublished());
        values.put("avgColor", zalnomex.getAvgColor());
        // Stored as 1 or 0 because the mapper treats only 1 as true; the same holds for has_audio.
        values.put("has_transparency", zalnomex.hasTransparency() ? 1 : 0);
        values.put("has_audio", zalnomex.hasAudio() ? 1 : 0);
        // Null-checked because responseValue is read from the rating object; with no rating the
        // column is stored as null.
        values.put("content_rating", zalnomex.getContentRating() == null ? null : zalnomex.getContentRating().responseValue);
        values.put("num_frames", zalnomex.getNumFrames());
        // Stored as a float; the mapper reads it back with getFloat.
        values.put("frame_rate", zalnomex.getFrameRate());
        return values;
    }

    /**
     * The feed name is passed through Utils.serialize rather than stored as given, so any query by
     * this column must match the serialized form.
     */
    static ContentValues feedContentValues(String feedUniqueName, String digest, boolean isClosed) {
        final ContentValues values = digestContentValues(digest, isClosed);
        // createDate is set only here, so values built by digestContentValues alone carry no new
        // creation time.
        values.put("createDate", Utils.DATE_FORMAT.format(new Date()));
        values.put("feedUniqueName", Utils.serialize(feedUniqueName));
        return values;
    }

    static ContentValues digestContentValues(String digest, boolean local_isClosed) {
        final ContentValues values = new ContentValues();
        // ContentValues keeps this as a Boolean, which SQLite stores as an integer.
        values.put("local_isClosed", local_isClosed);
        values.put("digest", digest);
        return values;
    }

}
