// Stand-in for the server API.
package io.papermc.paper.plugin.configuration;

public interface PluginMeta {
    String getVersion();
}
