// Stand-in for Minecraft 1.21.1's DamageType (class_8110), carrying its own tags.
package net.minecraft;

import java.util.Set;

public record class_8110(String msgId, Set<class_6862<class_8110>> tags) {
}
