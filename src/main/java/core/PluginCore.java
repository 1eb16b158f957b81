/*
 * Records each joining player's name under their IP address, then uses that record to answer
 * server-list pings. On a ping, a known address gets a welcome message with the player's name; an
 * unknown one gets a guest welcome. Either way, the handler crops an 8x8 area from a downloaded
 * skin image, scales it to 64x64 and saves it as a PNG named after the pinging address. The name
 * map is filled only by joins and read only by pings, so a name appears only after that address
 * has joined.
 */
package core;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginCore extends JavaPlugin implements Listener{

	@Override
	public void onEnable(){
		getLogger().info("is now enabled");
		PluginManager pm = this.getServer().getPluginManager();
		// Without this registration neither handler below is ever called.
		pm.registerEvents(this, this);
	}

	// Player names keyed by IP address, with the dots replaced by dashes
	public Map<String, String> playerData = new HashMap<String, String>();

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player p = event.getPlayer();
		String playerIP = p.getAddress().getAddress().toString();
		playerIP = playerIP.replaceAll("/", "");
		playerIP = playerIP.replaceAll("\\.", "-");
		// Only the first name seen from an address is kept; later joins from it never overwrite
		// it.
		if(!playerData.containsKey(playerIP)){
			playerData.put(playerIP, p.getName());
		}
	}

	@EventHandler (priority = EventPriority.HIGH)
	public void ServerListPing(ServerListPingEvent event) {
		String playerIP = event.getAddress().toString();
		playerIP = playerIP.replaceAll("/", "");
		playerIP = playerIP.replaceAll("\\.", "-");
		if(playerData.containsKey(playerIP)){
			try {
				URL player = new URL("http://s3.amazonaws.com/MinecraftSkins/" + playerData.get(playerIP) + ".png");
				// The area at (8,8) is 8x8 pixels, and scaling it to 64x64 enlarges it eightfold.
				Image img = ImageIO.read(player).getSubimage(8, 8, 8, 8);
			    Image scaledImg = img.getScaledInstance(64, 64, Image.SCALE_DEFAULT);
			    // The scaled Image is drawn into a BufferedImage because ImageIO.write needs a
			    // rendered image.
			    BufferedImage image = new BufferedImage(scaledImg.getWidth(null), scaledImg.getHeight(null), BufferedImage.TYPE_INT_ARGB);
			    Graphics2D bImageGraphics = image.createGraphics();
			    bImageGraphics.drawImage(scaledImg, null, null);
			    bImageGraphics.dispose();
			    String name = event.getAddress().toString();
			    name = name.replaceAll("/", "");
			    name = name.replaceAll("\\.", "-");
			    // Turning the dashes back into dots gives "127.0.0.1.png" in the working
			    // directory.
			    name = name.replaceAll("-", ".");
			    name += ".png";
				ImageIO.write(image, "png", new File(name));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The MOTD is still set when the image step fails, since the exception is caught
			// above.
			event.setMotd("Welcome " + playerData.get(playerIP) + "!");
		} else {
			try {
				// Unknown addresses get the default skin, processed and saved the same way.
				URL steve = new URL("http://s3.amazonaws.com/MinecraftSkins/char.png");
				Image img = ImageIO.read(steve).getSubimage(8, 8, 8, 8);
			    Image scaledImg = img.getScaledInstance(64, 64, Image.SCALE_DEFAULT);
			    BufferedImage image = new BufferedImage(scaledImg.getWidth(null), scaledImg.getHeight(null), BufferedImage.TYPE_INT_ARGB);
			    Graphics2D bImageGraphics = image.createGraphics();
			    bImageGraphics.drawImage(scaledImg, null, null);
			    bImageGraphics.dispose();
			    String name = event.getAddress().toString();
			    name = name.replaceAll("/", "");
			    name = name.replaceAll("\\.", "-");
			    name = name.replaceAll("-", ".");
			    name += ".png";
				ImageIO.write(image, "png", new File(name));
			} catch (Exception e) {
				e.printStackTrace();
			}
			event.setMotd("Welcome Guest!");
		}
	}

	@Override
	public void onDisable(){
		getLogger().info("is now disabled");
	}
}
