package com.melvovan.special.circle;

import java.util.Observable;

/**
 * Process-wide Observable for changed comments. A publisher may pass a comment it still holds
 * back (getCachedComment); receivers leave their lists alone while one is pending.
 */
public class CommentCacheManager extends Observable {
    private static volatile CommentCacheManager instance;
    private Object cachedComment;

    public static CommentCacheManager getInstance() {
        if (instance == null)
            synchronized (CommentCacheManager.class) {
                if (instance == null)
                    instance = new CommentCacheManager();
            }
        return instance;
    }

    public Object getCachedComment() {
        return cachedComment;
    }

    public void update(Object cachedComment, Object comment) {
        this.cachedComment = cachedComment;
        setChanged();
        notifyObservers(comment);
    }
}
