/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.configuration.file;

import org.bukkit.configuration.Configuration;

import standin.YamlSection;

public abstract class FileConfiguration extends YamlSection implements Configuration {

    @Override
    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }
}
