/*
 * Gives the sending player whatever Controll.giveController hands out; any other sender, such as
 * the console, is refused with a message.
 */
package com.pelveVex.controller.commands;

import com.pelveVex.controller.Controll;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GetControllerCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args)
    {
        if(!(sender instanceof Player))
        {
            sender.sendMessage(ChatColor.DARK_RED + "Only players may use this command");
            // Returning true even on refusal keeps Bukkit from also printing the command's usage
            // text.
            return true;
        }
        Controll.giveController((Player) sender);
        return true;
    }
}
