// Stand-in for the game server, which no registry serves: it loads the plug-in from plugin.yml as a server does, keeps
// the players, and runs the console that README.md describes, one action a line from standard input, until stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<Player> players = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender("console");
    public final JavaPlugin plugin;

    /** Reads plugin.yml, registers the commands it declares, creates the main class and enables it. */
    @SuppressWarnings("unchecked")
    public Server() throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) commands.put(name, new Command(name));
        // Bukkit calls onLoad before enabling a plug-in; this stub goes straight to onEnable.
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        pluginManager.enablePlugin(plugin);
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = new Server();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                System.out.println("[server] cannot do '" + line + "': " + e);
            }
        }
        server.pluginManager.disablePlugin(server.plugin);
    }

    public BukkitScheduler getScheduler() { return scheduler; }

    public PluginManager getPluginManager() { return pluginManager; }

    public CommandSender getConsoleSender() { return console; }

    /**
     * Gives the live list that join and leave change; Bukkit hands out an unmodifiable view.
     */
    public List<Player> getOnlinePlayers() { return players; }

    public Player getPlayer(String name) {
        // Only an exact name in any case matches here, while Bukkit's getPlayer also falls back to
        // the online player whose name most closely starts with the given text.
        for (Player player : players) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    public Command getPluginCommand(String name) { return commands.get(name); }

    /** Runs a command line, without its slash, as the sender typed it. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Takes one line of the console. */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].isEmpty()) return;
        if (words[0].startsWith("/")) {
            dispatchCommand(console, line.trim().substring(1));
            return;
        }
        switch (words[0]) {
            case "join" -> players.add(new Player(words[1], at(words)));
            case "leave" -> players.remove(getPlayer(words[1]));
            case "tick" -> scheduler.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            default -> act(getPlayer(words[0]), words);
        }
    }

    private void act(Player player, String[] words) {
        if (player == null) throw new IllegalArgumentException("no player " + words[0] + " is online");
        if (words[1].startsWith("/")) {
            dispatchCommand(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
            return;
        }
        switch (words[1]) {
            case "move" -> player.teleport(at(words));
            case "rightclick", "leftclick" -> pluginManager.callEvent(new PlayerInteractEvent(player,
                    words[1].equals("rightclick") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR,
                    player.getInventory().getItem(Integer.parseInt(words[2]))));
            case "click" -> {
                Inventory window = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
                int slot = Integer.parseInt(words[2]);
                InventoryClickEvent click = new InventoryClickEvent(window, player, window.getItem(slot));
                pluginManager.callEvent(click);
                if (!click.isCancelled()) window.setItem(slot, null);
            }
            case "damage" -> report(player, words[1], new EntityDamageEvent(player));
            case "target" -> report(player, words[1], new EntityTargetEvent(player));
            case "break" -> report(player, words[1], new BlockBreakEvent(player));
            case "place" -> report(player, words[1], new BlockPlaceEvent(player));
            case "look" -> {
                List<String> seen = new ArrayList<>();
                for (Player other : players) if (other != player && player.canSee(other)) seen.add(other.getName());
                String name = "[" + player.getName() + "] ";
                System.out.println(name + "at " + player.getLocation() + ", may fly: " + player.getAllowFlight() + ", sees: " + seen);
                System.out.println(name + "inventory: " + player.getInventory());
                System.out.println(name + "window: " + player.getOpenInventory());
            }
            default -> throw new IllegalArgumentException("unknown action " + words[1]);
        }
    }

    private void report(Player player, String what, Event event) {
        pluginManager.callEvent(event);
        System.out.println("[" + player.getName() + "] " + what + ": " + (event.isCancelled() ? "cancelled" : "happens"));
    }

    /** The location in the last three words of the line. */
    private static Location at(String[] words) {
        int n = words.length;
        return new Location(Double.parseDouble(words[n - 3]), Double.parseDouble(words[n - 2]), Double.parseDouble(words[n - 1]));
    }
}
