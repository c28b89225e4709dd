package io.a;

/** Stand-in for RxJava 2's io.reactivex.ObservableTransformer (apply) under the obfuscated name the app uses. */
public interface ah<U, D> {
  ag<D> a(ab<U> upstream);
}
