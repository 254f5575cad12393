// Stand-in for the game server's API, which no registry serves.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** A player or the console: keeps the messages it got, without colour codes, and prints them. */
public class CommandSender {
    protected final String name;
    public final List<String> messages = new ArrayList<>();

    public CommandSender(String name) { this.name = name; }

    public String getName() { return name; }

    public void sendMessage(String message) {
        messages.add(message.replaceAll("\u00a7.", ""));
        System.out.println("[" + name + "] " + messages.get(messages.size() - 1));
    }
}
