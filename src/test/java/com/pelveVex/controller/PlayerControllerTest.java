/*
 * Tests the plug-in end to end by feeding console lines to Server (join, leave, move, tick, clicks
 * and slash commands) and reading back players' messages, locations, visibility, flight, nicks and
 * skins. BeforeEach builds a server, which enables the plug-in, and AfterEach disables it, which
 * also cancels its scheduled tasks and clears its listeners. The helpers run, last and nickAndSkin
 * keep each test to a few lines.
 */
package com.pelveVex.controller;

import static org.junit.jupiter.api.Assertions.*;

import com.pelveVex.controller.utills.Skins;
import com.pelveVex.controller.utills.SpectatorMode;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test loads the plug-in on a new stand-in server; the plug-in keeps static state, so each has players of its own. */
class PlayerControllerTest {
    private Server server;

    /**
     * A new Server points Bukkit's static server at itself, registers the commands in plugin.yml,
     * builds the main class and enables it.
     */
    @BeforeEach
    void enable() throws ReflectiveOperationException { server = new Server(); }

    /**
     * Runs onDisable, then cancels the plug-in's tasks and clears the handler list.
     */
    @AfterEach
    void disable() { server.getPluginManager().disablePlugin(server.plugin); }

    /**
     * The line "join Name x 0 0" adds a player at (x, 0, 0); distinct x values keep players apart,
     * so join("Enb", 10) stands at (10, 0, 0) and location checks can tell who moved.
     */
    private Player join(String name, int x) {
        server.console("join " + name + " " + x + " 0 0");
        return server.getPlayer(name);
    }

    private void run(String... lines) { for (String line : lines) server.console(line); }

    /**
     * The newest message the sender got, with colour codes already stripped by CommandSender; an
     * empty message list makes get(-1) throw.
     */
    private String last(CommandSender sender) { return sender.messages.get(sender.messages.size() - 1); }

    /**
     * Arrays.asList rather than List.of, because either value may be null and List.of rejects
     * nulls.
     */
    private List<String> nickAndSkin(Player player) { return Arrays.asList(Skins.getNick(player), Skins.getSkin(player)); }

    /** The one-argument form from the console, and the two-argument form with an unknown player. */
    private void assertRefusesWithUsage(String command) {
        // From the console the one-argument form has no player to act on, so the first usage
        // message is expected.
        run("/" + command + " Zed");
        assertTrue(last(server.getConsoleSender()).startsWith("Please enter the name of the player"));
        // Nobody never joins, so the name lookup fails and the second usage message is expected.
        run("/" + command + " Nobody Zed");
        assertTrue(last(server.getConsoleSender()).startsWith("Please enter a name of an online player"));
    }

    @Test
    void disablingStopsTheLocationTaskSoThatEnablingAgainStartsIt() {
        join("Ena", 0);
        Player b = join("Enb", 10);
        // Joining sends the console nothing, so the enable message is still its last.
        assertEquals("PlayerController: Enabled", last(server.getConsoleSender()));
        server.getPluginManager().disablePlugin(server.plugin);
        assertEquals("PlayerController: Disabled", last(server.getConsoleSender()));
        // Ena takes over Enb and moves to (5, 0, 0); only the tick can copy that onto Enb, so this
        // passes only if enabling again started the task anew.
        server.getPluginManager().enablePlugin(server.plugin);
        run("Ena /controll Enb", "Ena move 5 0 0", "tick");
        assertEquals(new Location(5, 0, 0), b.getLocation());
    }

    @Test
    void getControllerGivesThePlayerTheItemAndRefusesTheConsole() {
        Player a = join("Gca", 0);
        // The second line has no player name, so it runs from the console and must be refused.
        run("Gca /getcontroller", "/getcontroller");
        assertEquals(Material.HEART_OF_THE_SEA, a.getInventory().getItem(0).getType());
        assertEquals("Controller", a.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals("Only players may use this command", last(server.getConsoleSender()));
    }

    @Test
    void controllSwapsNicksAndSkinsAndMakesTheOtherAFlyingSpectator() {
        Player a = join("Cta", 0), b = join("Ctb", 10);
        run("Cta /controll Ctb");
        assertEquals(List.of("Ctb", "Ctb"), nickAndSkin(a));
        assertEquals(List.of("Cta", "Cta"), nickAndSkin(b));
        assertEquals(new Location(10, 0, 0), a.getLocation());
        assertEquals(a, SpectatorMode.getSpectatingTarget(b));
        assertTrue(b.getAllowFlight());
        assertEquals("Successfully controlling Ctb", last(a));
    }

    @Test
    void controllRefusesTheConsoleBadArgumentsOneselfAndASecondControl() {
        Player a = join("Rfa", 0), c = join("Rfc", 20);
        join("Rfb", 10);
        // In order: the console is refused; Rfa with no argument and with two gets the same
        // prompt; then an unknown name, itself, a success on Rfb, and Rfc refused because Rfa
        // already controls someone; last, Rfc tries the already controlled Rfb.
        run("/controll Rfb", "Rfa /controll", "Rfa /controll Rfb Rfc", "Rfa /controll Nobody", "Rfa /controll Rfa",
                "Rfa /controll Rfb", "Rfa /controll Rfc", "Rfc /controll Rfb");
        assertEquals("Only players may use this command", last(server.getConsoleSender()));
        // The exact list also proves that joining and the console's attempt send Rfa nothing.
        assertEquals(List.of("Please enter the player you want to controll", "Please enter the player you want to controll",
                "Please ender a valed playername", "You cant controll yourself", "Successfully controlling Rfb",
                "You are already controlling someone"), a.messages);
        assertEquals(List.of("That player are already controlled by someone"), c.messages);
    }

    @Test
    void controllStopPutsNicksSkinsAndPlacesBack() {
        Player a = join("Spa", 0), b = join("Spb", 10), c = join("Spc", 20);
        // No tick follows the move, so Spb reaching (5, 0, 0) comes from stop putting it at the
        // controller's spot, while Spa goes back to (0, 0, 0), where it stood before taking
        // control.
        run("Spa /controll Spb", "tick", "Spa move 5 0 0", "Spa /controll stop");
        assertEquals(List.of("Spa", "Spa"), nickAndSkin(a));
        assertEquals(List.of("Spb", "Spb"), nickAndSkin(b));
        assertEquals(new Location(5, 0, 0), b.getLocation());
        assertEquals(new Location(0, 0, 0), a.getLocation());
        // Spc is a bystander, checked so that stopping shows Spb to everyone and not only to the
        // controller.
        assertTrue(a.canSee(b) && c.canSee(b));
        assertFalse(SpectatorMode.isASpectator(b) || b.getAllowFlight());
        assertEquals("You are no longer controlling Spb", last(a));
    }

    @Test
    void everyTickTheControlledFollowsTheControllerUntilOneLeaves() {
        Player b = join("Fob", 10);
        join("Foa", 0);
        // Server reads the last three words, 3 4 5, as the new location.
        run("Foa /controll Fob", "Foa move 3 4 5", "tick");
        assertEquals(new Location(3, 4, 5), b.getLocation());
        // Once the controller leaves, the next tick must end Fob's spectating.
        run("leave Foa", "tick");
        assertFalse(SpectatorMode.isASpectator(b));
    }

    @Test
    void everyTickASpectatorIsHiddenFromAllAndItsTargetFromItWhileOthersSeeEachOther() {
        Player a = join("Hda", 0), b = join("Hdb", 10), c = join("Hdc", 20);
        run("Hda /controll Hdb");
        assertTrue(b.canSee(c) && !c.canSee(b));
        // Both rules are broken by hand before the tick, Hda hiding Hdc and the spectator Hdb
        // being shown its target Hda; the tick must undo both.
        a.hidePlayer(c);
        b.showPlayer(a);
        run("tick");
        assertFalse(a.canSee(b) || c.canSee(b) || b.canSee(a));
        assertTrue(a.canSee(c) && c.canSee(a));
        SpectatorMode.stopSpectatePlayer(b);
        // Once Hdb stops spectating, this tick lets it see Hda again.
        run("tick");
        assertTrue(b.canSee(a));
    }

    @Test
    void onlyASpectatorIsSpareDamageTargetsAndBlockChanges() {
        Player a = join("Pra", 0), b = join("Prb", 10);
        run("Pra /controll Prb");
        for (Player p : List.of(a, b)) {
            for (Event e : List.of(new EntityDamageEvent(p), new EntityTargetEvent(p), new BlockBreakEvent(p), new BlockPlaceEvent(p))) {
                server.getPluginManager().callEvent(e);
                // Every event comes back cancelled for the spectator Prb and uncancelled for the
                // controller Pra, which p == b encodes.
                assertEquals(p == b, e.isCancelled());
            }
        }
    }

    @Test
    void theControllerMenuTakesOverAHeadsPlayerAndStopsWithoutMovingItems() {
        Player a = join("Mna", 0);
        join("Mnb", 10).setDisplayName("Bee");
        run("Mna /getcontroller", "Mna rightclick 0");
        Inventory menu = a.getOpenInventory();
        // Two online players give two heads labelled by display name (Mnb shows as Bee), with Stop
        // in slot 13 of the 18-slot window.
        assertEquals("controll {0=PLAYER_HEAD Mna, 1=PLAYER_HEAD Bee, 13=HEART_OF_THE_SEA Stop}", menu.toString());
        // Slot 1 holds Bee's head, and clicking it takes over Mnb even though the label differs
        // from the player's name.
        run("Mna click 1");
        assertEquals("Successfully controlling Mnb", last(a));
        run("Mna rightclick 0", "Mna click 13");
        assertEquals("You are no longer controlling Mnb", last(a));
        // Server empties a clicked slot unless a listener cancels the click, so an unchanged
        // string shows the Stop click was cancelled.
        assertEquals(menu.toString(), a.getOpenInventory().toString());
    }

    @Test
    void theMenuFitsNineHeadsARowAndIgnoresOtherClicks() {
        for (int i = 0; i < 10; i++) join("Row" + i, i);
        Player a = server.getPlayer("Row0");
        // A plain player head in slot 1 shows that right-clicking a head other than the controller
        // opens nothing.
        a.getInventory().setItem(1, new ItemStack(Material.PLAYER_HEAD));
        // A left click on the controller, a right click on the plain head and a right click on the
        // empty slot 2 must all leave the window closed.
        run("Row0 /getcontroller", "Row0 leftclick 0", "Row0 rightclick 1", "Row0 rightclick 2");
        assertNull(a.getOpenInventory());
        // A right click on a block with the controller must open the menu too.
        server.getPluginManager().callEvent(new PlayerInteractEvent(a, Action.RIGHT_CLICK_BLOCK, a.getInventory().getItem(0)));
        Inventory menu = a.getOpenInventory();
        // Ten heads take slots 0 to 9, spilling into a second row, so the window has three rows
        // and Stop sits at 22, the middle of the last one.
        assertEquals("Row9", menu.getItem(9).getItemMeta().getDisplayName());
        assertEquals("Stop", menu.getItem(22).getItemMeta().getDisplayName());
        // Slot 20 is empty, and Row1 leaves before its head in slot 1 is clicked; neither click
        // may send Row0 a message.
        run("Row0 click 20", "leave Row1", "Row0 click 1");
        assertEquals(List.of(), a.messages);
        for (int i = 10; i < 47; i++) join("Row" + i, i);
        run("Row0 rightclick 0");
        // With 47 players the window still opens, although Bukkit.createInventory here throws
        // above 54 slots, and Stop sits at 49, the middle of the sixth row.
        assertEquals("Stop", a.getOpenInventory().getItem(49).getItemMeta().getDisplayName());
    }

    @Test
    void skinSetsCopiesAndClearsSkinsAndRefusesWithUsage() {
        Player a = join("Ska", 0), b = join("Skb", 10);
        // Skb naming Ska copies Ska's current skin, so Skb ends with Notch.
        run("Ska /skin Notch", "Skb /skin Ska");
        assertEquals("Notch", Skins.getSkin(b));
        // From the console, Ska's skin becomes Zed, and Skb then copies it from Ska.
        run("/skin Ska Zed", "/skin Skb Ska");
        assertEquals(List.of("Zed", "Zed"), List.of(Skins.getSkin(a), Skins.getSkin(b)));
        run("Ska /skin clear", "/skin Skb clear");
        assertEquals(Arrays.asList(null, null), Arrays.asList(Skins.getSkin(a), Skins.getSkin(b)));
        assertRefusesWithUsage("skin");
    }

    @Test
    void nickSetsAndClearsNicksAndRefusesWithUsage() {
        Player a = join("Nka", 0), b = join("Nkb", 10);
        run("Nka /nick Zed", "/nick Nkb Yan");
        assertEquals(List.of("Zed", "Yan"), List.of(Skins.getNick(a), Skins.getNick(b)));
        run("Nka /nick clear", "/nick Nkb clear");
        assertEquals(Arrays.asList(null, null), Arrays.asList(Skins.getNick(a), Skins.getNick(b)));
        assertRefusesWithUsage("nick");
    }
}
