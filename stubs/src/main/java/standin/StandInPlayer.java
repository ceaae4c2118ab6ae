/* Stand-in for the Bukkit API: a player of the stand-in server, who prints what reaches them. */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/** Stands at 0.5, 64, 0.5 and holds exactly the permissions it is given. */
public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final Set<String> permissions;
    private final StandInPlayerInventory inventory = new StandInPlayerInventory();
    private float yaw;
    private float pitch;
    private Vector velocity = new Vector(0, 0, 0);
    private StandInView openView;

    public StandInPlayer(StandInServer server, String name, Collection<String> permissions) {
        this.server = server;
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    public String getName() {
        return name;
    }

    public void look(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public StandInView getOpenView() {
        return openView;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // A permission that plugin.yml marks default true is still refused here, unlike Bukkit,
        // where such defaults and operator status grant it.
        return permissions.contains(permission);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory menu) {
        openView = new StandInView((StandInInventory) menu);
        return openView;
    }

    @Override
    public void setCooldown(Material material, int ticks) {
        server.print("[" + name + "] item cooldown " + material + " " + ticks + " ticks");
    }

    @Override
    public UUID getUniqueId() {
        // Hashes the name alone, where an offline-mode server hashes "OfflinePlayer:" followed by
        // the name.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /** A new location each time, as a change to it does not move the player. */
    @Override
    public Location getLocation() {
        return new Location(getWorld(), 0.5, 64, 0.5, yaw, pitch);
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
        server.print(String.format(Locale.ROOT, "[%s] velocity %.3f, %.3f, %.3f", name, velocity.getX(), velocity.getY(), velocity.getZ()));
    }

    @Override
    public World getWorld() {
        return server.getWorld();
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + "] hears sound " + sound + " volume " + volume + " pitch " + pitch);
    }
}
