/* Stand-in for the Bukkit API (1.21.1): only the members that JetBoom calls. */
package org.bukkit.persistence;

import standin.StandInDataType;

public interface PersistentDataType<P, C> {

    PersistentDataType<Byte, Byte> BYTE = new StandInDataType<>(Byte.class);
    PersistentDataType<Integer, Integer> INTEGER = new StandInDataType<>(Integer.class);
    PersistentDataType<String, String> STRING = new StandInDataType<>(String.class);

    Class<C> getComplexType();
}
