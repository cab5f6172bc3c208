package db;

/**
 * Declares no members; appears as the interceptor argument in kind-0 runnable cases.
 */
public final class QueryInterceptorStub implements n1.d {
}
