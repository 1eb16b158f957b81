// Stand-in for a Bukkit server, and the start; it also serves stubs/skins/ as the skin server.
package org.bukkit;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Properties;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.sun.net.httpserver.HttpServer;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit's Server is an interface without main; here main routes HTTP through a local skin
	 * server, then turns name@ip arguments into joins and bare addresses into pings.
	 */
	public static void main(String[] args) throws Exception {
		HttpServer skins = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		skins.createContext("/", exchange -> {
			File skin = new File("stubs/skins", new File(exchange.getRequestURI().getPath()).getName());
			if (skin.isFile()) {
				exchange.sendResponseHeaders(200, skin.length());
				Files.copy(skin.toPath(), exchange.getResponseBody());
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		skins.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(skins.getAddress().getPort()));

		Properties pluginYml = new Properties();
		pluginYml.load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(pluginYml.getProperty("main")).getDeclaredConstructor().newInstance();
		Server server = new Server();
		plugin.init(server);
		plugin.onEnable();
		for (String arg : args) {
			String[] nameAndIP = arg.split("@");
			if (nameAndIP.length == 2) {
				server.pluginManager.callEvent(new PlayerJoinEvent(new Player(nameAndIP[0], new InetSocketAddress(nameAndIP[1], 25565))));
			} else {
				ServerListPingEvent ping = new ServerListPingEvent(InetAddress.getByName(arg));
				server.pluginManager.callEvent(ping);
				System.out.println(arg + ": " + ping.getMotd());
			}
		}
		plugin.onDisable();
		skins.stop(0);
	}
}
