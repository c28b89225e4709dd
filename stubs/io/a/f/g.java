package io.a.f;

/** Stand-in for RxJava 2's io.reactivex.functions.Consumer (accept) under a short name. */
public interface g<T> {
  void a(T t) throws Exception;
}
