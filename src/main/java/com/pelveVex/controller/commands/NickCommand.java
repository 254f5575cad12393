/*
 * Sets or clears a player's nick through Skins: with one argument the sending player changes its
 * own, and with two any sender, the console included, changes the named online player's. The word
 * clear, in any case, clears instead of setting, so it can never become a nick.
 */
package com.pelveVex.controller.commands;

import com.pelveVex.controller.utills.Skins;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NickCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(args.length == 1)
        {
            // The console has no nick of its own, so it must name a player.
            if(!(sender instanceof Player))
            {
                sender.sendMessage(ChatColor.RED + "Please enter the name of the player you want to change the nick of. Usage: /nick <player> <nick> /nick <nick>");
                return true;
            }

            Player p = (Player) sender;

            if(args[0].equalsIgnoreCase("clear"))
            {
                Skins.clearNick(p);
                return true;
            }

            Skins.setNick(p, args[0]);
        }
        else if(args.length == 2)
        {
            Player p = Bukkit.getPlayer(args[0]);

            if(p == null)
            {
                sender.sendMessage(ChatColor.RED + "Please enter a name of an online player. Usage: /nick <player> <nick> /nick <nick>");
                return true;
            }

            if(args[1].equalsIgnoreCase("clear"))
            {
                Skins.clearNick(p);
                return true;
            }

            Skins.setNick(p, args[1]);
        }
        // Any other argument count ends here silently, and returning true keeps Bukkit from
        // printing usage text.
        return true;
    }
}
