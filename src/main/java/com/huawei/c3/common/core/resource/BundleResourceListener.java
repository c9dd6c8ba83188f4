package com.huawei.c3.common.core.resource;

import java.net.URL;
import java.util.List;

/**
 * Receives the URLs matched by a location pattern as resolvers are added to or removed from
 * ResolverHolder.
 */
public interface BundleResourceListener {
    /**
     * On resource aded
     * @param resources the resource added
     */
    public void onAddResource(List<URL> resources);
    
    /**
     * On resource removed
     * @param resources the resource removed
     */
    public void onRemoveResource(List<URL> resources);
}
