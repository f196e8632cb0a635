// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.craftbukkit.v1_7_R3.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The tasks waiting for their tick.
 */
public class CraftScheduler implements BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private int nextId = 1;
	private long currentTick;

	private static class Task {
		final int id;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long nextRun;
		boolean cancelled;

		Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	/**
	 * A delay below one tick runs the task on the next tick.
	 */
	private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(nextId++, plugin, runnable, currentTick + Math.max(1, delay), period);
		tasks.add(task);
		return task.id;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Any period below 1 repeats every tick here, but the real server runs a period of -1 or
		// less only once.
		return schedule(plugin, task, delay, Math.max(1, period));
	}

	public void cancelTask(int taskId) {
		tasks.removeIf(t -> t.id == taskId && (t.cancelled = true));
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin && (t.cancelled = true));
	}

	/**
	 * Advances one tick and runs, in the order they were scheduled, the tasks due on it.
	 */
	public void mainThreadHeartbeat() {
		currentTick++;
		List<Task> due = new ArrayList<Task>();
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			Task task = it.next();
			if (task.nextRun <= currentTick) {
				due.add(task);
				if (task.period > 0) {
					task.nextRun = currentTick + task.period;
				} else {
					it.remove();
				}
			}
		}
		for (Task task : due) {
			if (task.cancelled) {
				continue;
			}
			try {
				task.runnable.run();
			} catch (Throwable t) {
				task.plugin.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", t);
			}
		}
	}
}
