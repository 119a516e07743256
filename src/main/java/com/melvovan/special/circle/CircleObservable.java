/*
 * Shares one lazily created Observable for circle items. publish stores the given observer, which
 * getObserver returns, then marks the state changed and hands the item to every observer
 * registered with addObserver.
 */
package com.melvovan.special.circle;

import com.melvovan.special.entity.circle.CircleItem;

import java.util.Observable;
import java.util.Observer;

public class CircleObservable extends Observable {
    static volatile CircleObservable instance;
    private Observer observer;

    public Observer getObserver() {
        return observer;
    }

    public static CircleObservable getInstance() {
        if (instance == null)
            synchronized (CircleObservable.class) {
                if (instance == null)
                    instance = new CircleObservable();
            }
        return instance;
    }

    public void publish(Observer observer,CircleItem item) {
        this.observer = observer;
        // Without setChanged, notifyObservers would skip all observers; the stored observer is not
        // registered and gets nothing from this call.
        setChanged();
        notifyObservers(item);
    }
}
