// Stand-in for RxCache 2 (io.rx_cache2, not served by a registry): builds a providers interface whose methods
// take the loader Observable first and return it shared, so one load serves every later call with the same
// arguments while this instance lives.
package io.rx_cache2.internal;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

public final class RxCache {
    private final Map<List<Object>, Observable<?>> cache = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, (proxy, method, args) -> {
            List<Object> key = Arrays.asList(method.getName(), Arrays.asList(args).subList(1, args.length));
            // Memory only, unlike RxCache, which also persists to disk.
            return cache.computeIfAbsent(key, k -> ((Observable<?>) args[0]).cache());
        });
    }
}
