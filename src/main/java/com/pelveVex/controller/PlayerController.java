/*
 * Starts the plugin: it sets up the spectator and control helpers, starts the per-tick follow
 * task, binds the four commands and registers the control listeners. On shutdown it cancels the
 * follow task.
 */
package com.pelveVex.controller;

import com.pelveVex.controller.commands.ControllCommand;
import com.pelveVex.controller.commands.GetControllerCommand;
import com.pelveVex.controller.commands.NickCommand;
import com.pelveVex.controller.commands.SkinCommand;
import com.pelveVex.controller.utills.SpectatorMode;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerController extends JavaPlugin {

    @Override
    public void onEnable()
    {
        SpectatorMode.init(this);
        // init has to come before startTask, because the task is scheduled against the plugin that
        // init stores.
        Controll.init(this);
        Controll.startTask();

        getCommand("getcontroller").setExecutor(new GetControllerCommand());
        getCommand("controll").setExecutor(new ControllCommand());
        getCommand("skin").setExecutor(new SkinCommand());
        getCommand("nick").setExecutor(new NickCommand());

        // The instance is an empty pair whose only use is as the listener object.
        getServer().getPluginManager().registerEvents(new Controll(null, null), this);

        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "PlayerController: Enabled");
    }

    @Override
    public void onDisable()
    {
        Controll.stopTask();

        getServer().getConsoleSender().sendMessage(ChatColor.RED + "PlayerController: Disabled");
    }
}
