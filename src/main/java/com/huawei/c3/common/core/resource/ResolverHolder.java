package com.huawei.c3.common.core.resource;

import com.huawei.c3.common.core.support.i18n.ResolverUtil;
import com.huawei.c3.common.core.support.i18n.ResourceDiscovery;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ResolverHolder {


    /**
     * Copy-on-write, so a reader iterating the list sees a snapshot while resolvers are added or
     * removed.
     */
    private static List<PathMatchingResourcePatternResolver> resolvers = new CopyOnWriteArrayList<PathMatchingResourcePatternResolver>();
    /**
     * Resolver listeners, each with its location pattern; a pattern may have several listeners.
     */
    private static Set<Map.Entry<String, BundleResourceListener>> listenters = new CopyOnWriteArraySet<Map.Entry<String, BundleResourceListener>>();

    /**
     * Get resolvers
     * 
     * @return
     */
    public static List<PathMatchingResourcePatternResolver> getResolver() {
        return Collections.unmodifiableList(resolvers);
    }

    /**
     * Wraps one resolver in a new list, so listeners hear only about that resolver's matches, not
     * every held resolver's.
     */
    private static List<PathMatchingResourcePatternResolver> getResolver(PathMatchingResourcePatternResolver r) {
        List<PathMatchingResourcePatternResolver> resolvers = new ArrayList<PathMatchingResourcePatternResolver>();
        resolvers.add(r);
        return resolvers;
    }

    /**
     * Add resolver to hold
     * 
     * @param resolver
     */
    public static void setResolver(PathMatchingResourcePatternResolver resolver) {
        if (resolvers.contains(resolver)) {
            return;
        }
        setBasicResolver(resolver);
        // Reached only when the resolver was actually added; a repeated resolver leaves the cache
        // untouched.
        ResourceDiscovery.clearResourceCache();
    }

    /**
     * Add basic resolver to hold
     * 
     * @param resolver
     */
    public static void setBasicResolver(PathMatchingResourcePatternResolver resolver) {
        if (resolvers.contains(resolver)) {
            return;
        }
        resolvers.add(resolver);
        // Each listener receives only the new resolver's matches for its own pattern.
        for (Map.Entry<String, BundleResourceListener> e : listenters) {
            e.getValue().onAddResource(ResolverUtil.getFullResources(e.getKey(), getResolver(resolver)));
        }
    }

    /**
     * Remove resolver from hold
     * 
     * @param resolver
     */
    public static void removeResolver(PathMatchingResourcePatternResolver resolver) {
        if (!resolvers.contains(resolver)) {
            return;
        }
        resolvers.remove(resolver);
        for (Map.Entry<String, BundleResourceListener> e : listenters) {
            // The removed resolver's matches are looked up after it has left the list, using the
            // single-resolver list.
            e.getValue().onRemoveResource(ResolverUtil.getFullResources(e.getKey(), getResolver(resolver)));
        }
        ResourceDiscovery.clearResourceCache();
    }

    /**
     * Clear resolver
     * 
     */
    public static void clear() {
        // Listeners are not notified and the resource cache is not cleared here.
        resolvers.clear();
    }

    /**
     * Add listener to resolver
     * 
     * @param locationPattern
     * @param listener
     */
    public static void addBundleResourceListener(String locationPattern, BundleResourceListener listener) {
        listenters.add(new AbstractMap.SimpleImmutableEntry<String, BundleResourceListener>(locationPattern, listener));
        // Put into the set before the callback, so later resolver changes also reach this
        // listener.
        listener.onAddResource(ResolverUtil.getFullResources(locationPattern, getResolver()));
    }

    /**
     * Remove listener from resolver
     * 
     * @param locationPattern
     * @param listener
     */
    public static void removeBundleResourceListener(String locationPattern, BundleResourceListener listener) {
        // Removes only this listener of the pattern; other listeners of the same pattern stay.
        listenters.remove(new AbstractMap.SimpleImmutableEntry<String, BundleResourceListener>(locationPattern, listener));
    }
}
