/*
 * Plugin entry point: on enable it stores the logger and builds the listener, which registers
 * itself for events; enable and disable are both logged.
 */
package com.fentato.jogy34.blotheratools.general;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BlotheraToolsMain extends JavaPlugin
{
    
    private Logger log;
    
    
    @Override
    public void onEnable() 
    {
        log = this.getLogger();
        new EventListeners(this);
        log.info("Blothera Tools Enabled");
    }
    
    @Override
    public void onDisable()
    {
        log.info("Blothera Tools Disabled");
    }

}
