package io.a;

/**
 * Stand-in for RxJava 2's io.reactivex.ObservableSource under the obfuscated name the app uses;
 * the app only names it as the result type of {@link ah}, so it declares nothing.
 */
public interface ag<T> {
}
