package com.welmenix.fumamall.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread. io_main() is
 * static and generic so that all the forms the models use compile:
 * RxSchedulers.io_main(), RxSchedulers.&lt;T&gt;io_main(), new RxSchedulers&lt;T&gt;().io_main() and
 * new RxSchedulers().io_main().
 */
public class RxSchedulers<T> {

    public RxSchedulers() {
    }

    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
