/* Stand-in for the Bukkit API: the cancelled flag that the stand-in's cancellable events share. */
package standin;

import org.bukkit.event.Cancellable;

public abstract class CancellableEvent implements Cancellable {

    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
