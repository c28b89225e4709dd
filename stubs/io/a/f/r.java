package io.a.f;

/** Stand-in for RxJava 2's io.reactivex.functions.Predicate (test) under a short name. */
public interface r<T> {
  boolean a(T t) throws Exception;
}
