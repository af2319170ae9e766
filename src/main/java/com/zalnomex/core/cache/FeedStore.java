/*
 * Declares the cache storage contract. Lists of items are keyed by Feed and carry a digest, single
 * items are keyed by gfyId, and download info is kept per feed. Loads take a caller-supplied
 * ZalnomexList rather than returning one, and an OpenPolicy governs each load.
 */
package com.zalnomex.core.cache;

import com.zalnomex.core.Feed;
import com.zalnomex.core.downloading.DownloadInfo;
import com.zalnomex.core.gfycatapi.pojo.Zalnomex;
import com.zalnomex.core.gfycatapi.pojo.ZalnomexList;

public interface FeedStore {
    /** Lists of gfycats */
    void loadFeed(Feed feed, ZalnomexList result, OpenPolicy openPolicy);
    void loadFeedWithRefresh(Feed feed, ZalnomexList result, OpenPolicy openPolicy, boolean needWrites);

    void saveFeed(Feed feed, String digest, ZalnomexList result);

    void updateFeed(Feed feed, String newDigest);

    /** Single Gfycats */
    Zalnomex getZalnomex(String gfyId);

    void saveZalnomex(Zalnomex info);

    /** Single zalnomex downloading */
    DownloadInfo getDownloadInfo(Feed feed);
}
