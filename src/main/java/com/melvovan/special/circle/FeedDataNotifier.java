/*
 * Hands feed item changes to all added Observers through one lazily built instance, created with
 * double-checked locking on the volatile field.
 */
package com.melvovan.special.circle;

import java.util.Observable;
import java.util.Observer;

/**
 * Process-wide Observable for changed feed items; getSourceObserver tells receivers which
 * observer published last.
 */
public class FeedDataNotifier extends Observable {
    private static volatile FeedDataNotifier instance;
    private Observer sourceObserver;

    public static FeedDataNotifier getInstance() {
        if (instance == null)
            synchronized (FeedDataNotifier.class) {
                if (instance == null)
                    instance = new FeedDataNotifier();
            }
        return instance;
    }

    public Observer getSourceObserver() {
        return sourceObserver;
    }

    public void notifyChanged(Observer source, Object feedItem) {
        // Stored before notifying, so observers can compare getSourceObserver with themselves
        // while handling the call.
        this.sourceObserver = source;
        // Without setChanged, notifyObservers sends nothing.
        setChanged();
        notifyObservers(feedItem);
    }
}
