/* Stand-in for the Bukkit API: a persistent data type whose stored value is the Java value itself. */
package standin;

import org.bukkit.persistence.PersistentDataType;

public record StandInDataType<T>(Class<T> type) implements PersistentDataType<T, T> {

    @Override
    public Class<T> getComplexType() {
        return type;
    }
}
