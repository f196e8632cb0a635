// Stand-in for the Minecraft server's class of this name, written for these plugins; not the real server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

/**
 * Keeps the registered event handlers and permissions, and runs the handlers of each event.
 */
public class SimplePluginManager implements PluginManager {
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final Map<String, Permission> permissions = new LinkedHashMap<String, Permission>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.annotation = method.getAnnotation(EventHandler.class);
		}
	}

	/**
	 * Registers every method marked @EventHandler that takes one event.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
					method.setAccessible(true);
					handlers.add(new Handler(plugin, listener, method));
				}
			}
		}
	}

	public void unregisterEvents(Plugin plugin) {
		handlers.removeIf(h -> h.plugin == plugin);
	}

	/**
	 * Runs the handlers for this event's class or a superclass of it, LOWEST priority first;
	 * those with ignoreCancelled are skipped once the event is cancelled. A handler that throws
	 * is logged and the rest still run.
	 */
	public void callEvent(Event event) {
		List<Handler> matching = new ArrayList<Handler>();
		for (Handler h : handlers) {
			if (h.method.getParameterTypes()[0].isInstance(event)) {
				matching.add(h);
			}
		}
		matching.sort(Comparator.comparing(h -> h.annotation.priority()));
		for (Handler h : matching) {
			if (h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				h.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void addPermission(Permission perm) {
		String name = perm.getName().toLowerCase();
		if (permissions.containsKey(name)) {
			throw new IllegalArgumentException("The permission " + name + " is already defined!");
		}
		permissions.put(name, perm);
	}

	public Permission getPermission(String name) {
		return permissions.get(name.toLowerCase());
	}
}
