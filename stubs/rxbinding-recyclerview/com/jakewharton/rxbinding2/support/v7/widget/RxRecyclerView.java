// Stand-in for rxbinding-recyclerview-v7 2.2.0 (RxRecyclerView), which is built on the
// support-library RecyclerView; this one takes the androidx RecyclerView the app uses.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

/** RecyclerView events as Observables. */
public final class RxRecyclerView {

    private RxRecyclerView() {
    }

    /** Emits each scroll of view; the listener is removed when the subscriber disposes. */
    public static Observable<RecyclerViewScrollEvent> scrollEvents(final RecyclerView view) {
        // Unlike RxBinding, subscribing off the main thread gives no error here.
        return Observable.create(emitter -> {
            final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new RecyclerViewScrollEvent(recyclerView, dx, dy));
                    }
                }
            };
            view.addOnScrollListener(listener);
            emitter.setCancellable(() -> view.removeOnScrollListener(listener));
        });
    }
}
