// Stand-in for the video cache's listener (com.danikula.videocache), which the registry does not
// serve: told how much of a video is in the cache.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
