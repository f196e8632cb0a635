// The stand-in server's launcher, written for these plugins; not the real Minecraft server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;

/**
 * java -jar stubs.jar PLUGIN.jar...: a server in the current folder with those plugins, ticking
 * 20 times a second; each console line runs as a command of the console, and "stop" (or the end
 * of the input) disables the plugins and ends it.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		CraftServer server = new CraftServer(new File("."));
		for (String jar : args) {
			server.loadPlugin(new File(jar));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread console = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		System.out.println("Done! Type \"stop\" to end the server.");
		while (true) {
			long start = System.currentTimeMillis();
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				String command = line.trim().replaceFirst("^/", "");
				if (command.equalsIgnoreCase("stop")) {
					server.disablePlugins();
					return;
				}
				if (!command.isEmpty()) {
					server.dispatchCommand(server.getConsoleSender(), command);
				}
			}
			server.tick(1);
			Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
		}
	}
}
