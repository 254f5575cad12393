/*
 * Handles /controll: with a player name it starts controlling that online player, and with "stop"
 * it ends the sender's current control. Only players can use it, and exactly one argument is
 * accepted.
 */
package com.pelveVex.controller.commands;

import com.pelveVex.controller.Controll;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ControllCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args)
    {
        if(cmd.getName().equalsIgnoreCase("controll"))
        {
            if(!(sender instanceof Player))
            {
                sender.sendMessage(ChatColor.DARK_RED + "Only players may use this command");
                return true;
            }
            if(args.length != 1)
            {
                sender.sendMessage(ChatColor.DARK_RED + "Please enter the player you want to controll");
                return true;
            }
            else
            {
                Player player = (Player) sender;
                Player controlledPlayer = player.getServer().getPlayer(args[0]);

                // The stop keyword is checked before the lookup result is used, so "stop" always
                // ends control and never selects a player.
                if(args[0].equalsIgnoreCase("stop"))
                {
                    Controll.stopControlling(player);
                    return true;
                }

                if(controlledPlayer == null)
                {
                    sender.sendMessage(ChatColor.DARK_RED + "Please ender a valed playername");
                    return true;
                }
                else
                {
                    Controll.controll(player, controlledPlayer);
                    return true;
                }
            }
        }
        // Always returns true, so the server never shows its own usage text; errors are reported
        // through the messages above.
        return true;
    }
}
