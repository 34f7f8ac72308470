// Stand-in for a Bukkit server: loads a plug-in jar as a server does, then plays console lines, one step a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    private final Consumer<String> out;
    /** The console has every permission; what it gets is printed without colours. */
    private final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String name) { return true; }

        @Override
        public void sendMessage(String message) { out.accept(ChatColor.stripColor(message)); }
    };

    /** Reads plugin.yml from the jar (or classes folder), registers its commands, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public StandInServer(File plugin, Consumer<String> out) throws IOException, ReflectiveOperationException {
        this.out = out;
        Bukkit.reset();
        URLClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        commands.forEach((name, command) -> Bukkit.addCommand(new PluginCommand(name, (String) command.get("usage"))));
        JavaPlugin main = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        main.onEnable();
        out.accept("Enabled " + description.get("name"));
    }

    /** Plays one console line; see the README for the verbs. */
    public void run(String line) throws InterruptedException {
        String[] words = line.trim().split(" +");
        if (words[0].startsWith("/")) {
            dispatch(console, words);
            return;
        }
        if (words[0].equals("join")) {
            join(words[1], words.length > 2 && words[2].equals("op"));
            return;
        }
        if (words[0].equals("wait")) {
            for (int tick = 0; tick < Integer.parseInt(words[1]); tick++) {
                Bukkit.getScheduler().tick();
                Thread.sleep(50);
            }
            return;
        }
        // Either "<player> /<command> ..." or "<verb> <player> ...".
        boolean typed = words.length > 1 && words[1].startsWith("/");
        Player player = words.length < 2 ? null : Bukkit.getPlayer(words[typed ? 0 : 1]);
        if (player == null) {
            out.accept("No such player in: " + line);
            return;
        }
        if (typed) {
            dispatch(player, Arrays.copyOfRange(words, 1, words.length));
            return;
        }
        PlayerInventory inventory = player.getInventory();
        switch (words[0]) {
            case "tp" -> player.teleport(new Location(new World(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Double.parseDouble(words[5])));
            case "give" -> inventory.addItem(new ItemStack(Material.valueOf(words[2]),
                    words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "hold" -> inventory.setHeldItemSlot(Integer.parseInt(words[2]));
            case "click" -> Bukkit.getPluginManager().callEvent(
                    new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, inventory.getItemInMainHand()));
            case "drop" -> drop(player, inventory);
            case "die" -> die(player, inventory);
            case "respawn" -> {
                player.setHealth(20);
                player.setFoodLevel(20);
                // The player stays where they are, whereas Bukkit lets handlers pick a place with
                // setRespawnLocation on the event.
                Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(player));
            }
            case "quit" -> {
                Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
                Bukkit.removePlayer(player);
                out.accept(player.getName() + " left the game");
            }
            case "hurt" -> {
                player.setHealth(Double.parseDouble(words[2]));
                player.setFoodLevel(Integer.parseInt(words[3]));
            }
            case "show" -> show(player, inventory);
            default -> out.accept("Unknown step: " + line);
        }
    }

    private void join(String name, boolean op) {
        // No PlayerJoinEvent is called, unlike a Bukkit server, and every player starts at 0, 64,
        // 0 in world.
        Bukkit.addPlayer(new Player(name, op, new Location(new World("world"), 0, 64, 0), out));
        out.accept(name + " joined the game");
    }

    /** A command line: the command's name with its slash, then its arguments. */
    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = Bukkit.getPluginCommand(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void drop(Player player, PlayerInventory inventory) {
        ItemStack held = inventory.getItemInMainHand();
        if (held == null) return;
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(held.clone()));
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            out.accept(player.getName() + " could not drop " + describe(held));
        } else {
            // The whole held stack leaves the slot, where the game's drop key without a modifier
            // drops a single item.
            inventory.setItem(inventory.getHeldItemSlot(), null);
            out.accept(player.getName() + " dropped " + describe(held));
        }
    }

    private void die(Player player, PlayerInventory inventory) {
        List<ItemStack> drops = new ArrayList<>();
        inventory.forEach(item -> { if (item != null) drops.add(item.clone()); });
        Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(drops));
        List<String> dropped = drops.stream().map(StandInServer::describe).toList();
        out.accept(player.getName() + " died and dropped " + dropped);
        // The inventory is always cleared here, whereas in Bukkit a handler can keep it with
        // setKeepInventory on the event.
        inventory.clear();
    }

    private void show(Player player, PlayerInventory inventory) {
        out.accept(player.getName() + " at " + player.getLocation() + ", health " + player.getHealth()
                + ", food " + player.getFoodLevel());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) out.accept("  slot " + slot + ": " + describe(inventory.getItem(slot)));
        }
    }

    /** Name and amount, and where a compass points. */
    private static String describe(ItemStack item) {
        ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
        String name = meta != null && meta.hasDisplayName() ? ChatColor.stripColor(meta.getDisplayName()) : item.getType().name();
        Location lodestone = meta instanceof CompassMeta compass ? compass.getLodestone() : null;
        return name + " x" + item.getAmount() + (lodestone == null ? "" : " (lodestone " + lodestone + ")");
    }

    /** Loads the plug-in jar given as the first argument, then reads console lines from standard input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error in '" + line + "': " + e);
            }
        }
    }
}
