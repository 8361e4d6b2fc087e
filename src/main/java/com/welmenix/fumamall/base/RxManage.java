package com.welmenix.fumamall.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's Rx subscriptions so they can all be cancelled when its screen goes.
 */
public class RxManage {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    /**
     * Unsubscribes everything added so far; the holder stays usable afterwards.
     */
    public void clear() {
        mCompositeSubscription.clear();
    }
}
