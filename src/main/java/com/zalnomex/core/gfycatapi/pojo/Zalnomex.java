package com.zalnomex.core.gfycatapi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One media item of the SDK: its urls, sizes, owner, texts and flags.
 */
public class Zalnomex implements Parcelable {

    /** A content rating as the service answers it. */
    public static final class ContentRating {
        public final String responseValue;

        ContentRating(String responseValue) {
            this.responseValue = responseValue;
        }
    }

    private String gfyId;
    private String gfyName;
    private String gfyNumber;
    private int width;
    private int height;
    private String posterUrl;
    private String posterPngUrl;
    private String posterMobileUrl;
    private String posterMiniUrl;
    private String posterThumb100Url;
    private String mp4Url;
    private String mp4MobileUrl;
    private String mp4MiniUrl;
    private String gifLargeUrl;
    private String webMUrl;
    private String webPUrl;
    private String gif100pxUrl;
    private String gif1mbUrl;
    private String gif2mbUrl;
    private String gif5mbUrl;
    private int mp4Size;
    private int webMSize;
    private String userName;
    private String createDate;
    private int views;
    private String title;
    private String description;
    private String projectionType;
    private List<String> tags;
    private int nsfw;
    private int published;
    private String avgColor;
    private boolean hasTransparency;
    private boolean hasAudio;
    private ContentRating contentRating;
    private float frameRate;
    private int numFrames;

    public Zalnomex() {
    }

    public String getGfyId() {
        return gfyId;
    }

    public void setGfyId(String gfyId) {
        this.gfyId = gfyId;
    }

    public String getGfyName() {
        return gfyName;
    }

    public void setGfyName(String gfyName) {
        this.gfyName = gfyName;
    }

    public String getGfyNumber() {
        return gfyNumber;
    }

    public void setGfyNumber(String gfyNumber) {
        this.gfyNumber = gfyNumber;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPosterPngUrl() {
        return posterPngUrl;
    }

    public void setPosterPngUrl(String posterPngUrl) {
        this.posterPngUrl = posterPngUrl;
    }

    public String getPosterMobileUrl() {
        return posterMobileUrl;
    }

    public void setPosterMobileUrl(String posterMobileUrl) {
        this.posterMobileUrl = posterMobileUrl;
    }

    public String getPosterMiniUrl() {
        return posterMiniUrl;
    }

    public void setPosterMiniUrl(String posterMiniUrl) {
        this.posterMiniUrl = posterMiniUrl;
    }

    public String getPosterThumb100Url() {
        return posterThumb100Url;
    }

    public void setPosterThumb100Url(String posterThumb100Url) {
        this.posterThumb100Url = posterThumb100Url;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public String getMp4MobileUrl() {
        return mp4MobileUrl;
    }

    public void setMp4MobileUrl(String mp4MobileUrl) {
        this.mp4MobileUrl = mp4MobileUrl;
    }

    public String getMp4MiniUrl() {
        return mp4MiniUrl;
    }

    public void setMp4MiniUrl(String mp4MiniUrl) {
        this.mp4MiniUrl = mp4MiniUrl;
    }

    public String getGifLargeUrl() {
        return gifLargeUrl;
    }

    public void setGifLargeUrl(String gifLargeUrl) {
        this.gifLargeUrl = gifLargeUrl;
    }

    public String getWebMUrl() {
        return webMUrl;
    }

    public void setWebMUrl(String webMUrl) {
        this.webMUrl = webMUrl;
    }

    public String getWebPUrl() {
        return webPUrl;
    }

    public void setWebPUrl(String webPUrl) {
        this.webPUrl = webPUrl;
    }

    public String getGif100pxUrl() {
        return gif100pxUrl;
    }

    public void setGif100pxUrl(String gif100pxUrl) {
        this.gif100pxUrl = gif100pxUrl;
    }

    public String getGif1mbUrl() {
        return gif1mbUrl;
    }

    public void setGif1mbUrl(String gif1mbUrl) {
        this.gif1mbUrl = gif1mbUrl;
    }

    public String getGif2mbUrl() {
        return gif2mbUrl;
    }

    public void setGif2mbUrl(String gif2mbUrl) {
        this.gif2mbUrl = gif2mbUrl;
    }

    public String getGif5mbUrl() {
        return gif5mbUrl;
    }

    public void setGif5mbUrl(String gif5mbUrl) {
        this.gif5mbUrl = gif5mbUrl;
    }

    public int getMp4Size() {
        return mp4Size;
    }

    public void setMp4Size(int mp4Size) {
        this.mp4Size = mp4Size;
    }

    public int getWebMSize() {
        return webMSize;
    }

    public void setWebMSize(int webMSize) {
        this.webMSize = webMSize;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProjectionType() {
        return projectionType;
    }

    public void setProjectionType(String projectionType) {
        this.projectionType = projectionType;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getNsfw() {
        return nsfw;
    }

    public void setNsfw(int nsfw) {
        this.nsfw = nsfw;
    }

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    public String getAvgColor() {
        return avgColor;
    }

    public void setAvgColor(String avgColor) {
        this.avgColor = avgColor;
    }

    public boolean hasTransparency() {
        return hasTransparency;
    }

    public void setHasTransparency(boolean hasTransparency) {
        this.hasTransparency = hasTransparency;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public ContentRating getContentRating() {
        return contentRating;
    }

    public void setContentRating(String responseValue) {
        this.contentRating = responseValue == null ? null : new ContentRating(responseValue);
    }

    public float getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public void setNumFrames(int numFrames) {
        this.numFrames = numFrames;
    }

    protected Zalnomex(Parcel in) {
        gfyId = in.readString();
        gfyName = in.readString();
        gfyNumber = in.readString();
        width = in.readInt();
        height = in.readInt();
        posterUrl = in.readString();
        posterPngUrl = in.readString();
        posterMobileUrl = in.readString();
        posterMiniUrl = in.readString();
        posterThumb100Url = in.readString();
        mp4Url = in.readString();
        mp4MobileUrl = in.readString();
        mp4MiniUrl = in.readString();
        gifLargeUrl = in.readString();
        webMUrl = in.readString();
        webPUrl = in.readString();
        gif100pxUrl = in.readString();
        gif1mbUrl = in.readString();
        gif2mbUrl = in.readString();
        gif5mbUrl = in.readString();
        mp4Size = in.readInt();
        webMSize = in.readInt();
        userName = in.readString();
        createDate = in.readString();
        views = in.readInt();
        title = in.readString();
        description = in.readString();
        projectionType = in.readString();
        tags = in.createStringArrayList();
        nsfw = in.readInt();
        published = in.readInt();
        avgColor = in.readString();
        hasTransparency = in.readInt() == 1;
        hasAudio = in.readInt() == 1;
        setContentRating(in.readString());
        frameRate = in.readFloat();
        numFrames = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(gfyId);
        out.writeString(gfyName);
        out.writeString(gfyNumber);
        out.writeInt(width);
        out.writeInt(height);
        out.writeString(posterUrl);
        out.writeString(posterPngUrl);
        out.writeString(posterMobileUrl);
        out.writeString(posterMiniUrl);
        out.writeString(posterThumb100Url);
        out.writeString(mp4Url);
        out.writeString(mp4MobileUrl);
        out.writeString(mp4MiniUrl);
        out.writeString(gifLargeUrl);
        out.writeString(webMUrl);
        out.writeString(webPUrl);
        out.writeString(gif100pxUrl);
        out.writeString(gif1mbUrl);
        out.writeString(gif2mbUrl);
        out.writeString(gif5mbUrl);
        out.writeInt(mp4Size);
        out.writeInt(webMSize);
        out.writeString(userName);
        out.writeString(createDate);
        out.writeInt(views);
        out.writeString(title);
        out.writeString(description);
        out.writeString(projectionType);
        out.writeStringList(tags);
        out.writeInt(nsfw);
        out.writeInt(published);
        out.writeString(avgColor);
        out.writeInt(hasTransparency ? 1 : 0);
        out.writeInt(hasAudio ? 1 : 0);
        out.writeString(contentRating == null ? null : contentRating.responseValue);
        out.writeFloat(frameRate);
        out.writeInt(numFrames);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Zalnomex> CREATOR = new Creator<Zalnomex>() {
        @Override
        public Zalnomex createFromParcel(Parcel in) {
            return new Zalnomex(in);
        }

        @Override
        public Zalnomex[] newArray(int size) {
            return new Zalnomex[size];
        }
    };
}
