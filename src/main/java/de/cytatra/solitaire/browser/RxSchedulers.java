/*
 * Supplies reusable ObservableTransformers that move an Observable's subscription work onto an
 * RxJava scheduler and deliver its items on the Android main thread, used as
 * observable.compose(RxSchedulers.ioToMainTransformer()). Each transformer is one raw static
 * instance cast to the caller's element type. The cast holds because a transformer changes only
 * threads, never items.
 */
package de.cytatra.solitaire.browser;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    private static ObservableSource applyIoToMain(Observable upstream){
        // subscribeOn picks where the source does its work, and observeOn picks where downstream
        // callbacks run. Items are therefore produced on io and received on the main thread.
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource applyComputationToMain(Observable upstream){
        return upstream
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource applyNewThreadToMain(Observable upstream){
        // newThread starts a fresh thread for each subscription.
        return upstream
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource applySingleToMain(Observable upstream){
        // single shares one thread among all its users, so subscriptions through this transformer
        // run one after another.
        return upstream
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource applyMainThread(Observable upstream){
        // Without subscribeOn, the source runs on the subscribing thread; only delivery moves to
        // the main thread.
        return upstream.observeOn(AndroidSchedulers.mainThread());
    }

    private static final ObservableTransformer ioToMain = upstream -> applyIoToMain(upstream);

    private static final ObservableTransformer computationToMain = upstream -> applyComputationToMain(upstream);

    private static final ObservableTransformer newThreadToMain = upstream -> applyNewThreadToMain(upstream);

    private static final ObservableTransformer singleToMain = upstream -> applySingleToMain(upstream);

    private static final ObservableTransformer mainThread = upstream -> applyMainThread(upstream);

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return (ObservableTransformer<T, T>) ioToMain;
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> computationToMainTransformer() {
        return (ObservableTransformer<T, T>) computationToMain;
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> newThreadToMainTransformer() {
        return (ObservableTransformer<T, T>) newThreadToMain;
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> singleToMainTransformer() {
        return (ObservableTransformer<T, T>) singleToMain;
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> mainThreadTransformer() {
        return (ObservableTransformer<T, T>) mainThread;
    }
}
