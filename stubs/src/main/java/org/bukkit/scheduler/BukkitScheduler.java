// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on the server's ticks; each call answers the task's id.
 */
public interface BukkitScheduler {
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	void cancelTask(int taskId);

	void cancelTasks(Plugin plugin);
}
