package com.huawei.c3.common.core.resource;

/**
 * Static entry point that forwards listener registration and removal to ResolverHolder.
 */
public class BundleResource {

    /**
     * Add listener to resolver 
     * @param locationPattern the location patter
     * @param listener the listener
     */
    public static void addBundleResourceListener(String locationPattern, BundleResourceListener listener) {
        // The listener is called back at once with the resources that the resolvers already held
        // match.
        ResolverHolder.addBundleResourceListener(locationPattern, listener);
    }

    /**
     * Remove listener from resolver 
     * @param locationPattern the location patter
     * @param listener the listener to remove
     */
    public static void removeBundleResourceListener(String locationPattern, BundleResourceListener listener) {
        ResolverHolder.removeBundleResourceListener(locationPattern, listener);
    }
    
    
}
