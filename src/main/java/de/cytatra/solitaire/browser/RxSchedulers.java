package de.cytatra.solitaire.browser;

import io.a.ab;
import io.a.ag;
import io.a.ah;

/**
 * Each transformer is one stateless shared instance, and the accessors cast it to the caller's
 * type.
 */
public class RxSchedulers {

    private static ag applyIoToMain(ab upstream){
        return upstream
                .c(io.a.m.b.a())
                .a(io.a.a.b.a.a());
    }

    private static ag applyComputationToMain(ab upstream){
        return upstream
                .c(io.a.m.b.b())
                .a(io.a.a.b.a.a());
    }

    private static ag applyNewThreadToMain(ab upstream){
        return upstream
                .c(io.a.m.b.d())
                .a(io.a.a.b.a.a());
    }

    private static ag applySingleToMain(ab upstream){
        return upstream
                .c(io.a.m.b.c())
                .a(io.a.a.b.a.a());
    }

    private static ag applyMainThread(ab upstream){
        return upstream.a(io.a.a.b.a.a());
    }

    private static final ah ioToMain = upstream -> applyIoToMain(upstream);

    private static final ah computationToMain = upstream -> applyComputationToMain(upstream);

    private static final ah newThreadToMain = upstream -> applyNewThreadToMain(upstream);

    private static final ah singleToMain = upstream -> applySingleToMain(upstream);

    private static final ah mainThread = upstream -> applyMainThread(upstream);

    /**
     * The unchecked cast reuses the raw shared field, so no new transformer is created per call or
     * per type.
     */
    @SuppressWarnings("unchecked")
    public static <T> ah<T, T> ioToMainTransformer() {
        return (ah<T, T>) ioToMain;
    }

    @SuppressWarnings("unchecked")
    public static <T> ah<T, T> computationToMainTransformer() {
        return (ah<T, T>) computationToMain;
    }

    @SuppressWarnings("unchecked")
    public static <T> ah<T, T> newThreadToMainTransformer() {
        return (ah<T, T>) newThreadToMain;
    }

    @SuppressWarnings("unchecked")
    public static <T> ah<T, T> singleToMainTransformer() {
        return (ah<T, T>) singleToMain;
    }

    @SuppressWarnings("unchecked")
    public static <T> ah<T, T> mainThreadTransformer() {
        return (ah<T, T>) mainThread;
    }
}
