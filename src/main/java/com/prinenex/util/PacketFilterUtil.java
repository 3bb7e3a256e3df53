package com.prinenex.util;

/**
 * Utility class to mark packets we send so they can be filtered by mixins.
 * Uses ThreadLocal to track if the current packet being sent is from the mod.
 */
public class PacketFilterUtil {
    /**
     * Per-thread flag, defaulting to false. A value set on one thread is never visible to another.
     */
    private static final ThreadLocal<Boolean> isModPacket = ThreadLocal.withInitial(() -> false);
    
    /**
     * Mark the current thread as sending a mod packet
     */
    public static void setModPacket(boolean value) {
        isModPacket.set(value);
    }
    
    /**
     * Check if the current packet is from the mod
     */
    public static boolean isModPacket() {
        return isModPacket.get();
    }
    
    /**
     * Clear the mod packet flag (should be called after packet is sent)
     */
    public static void clear() {
        // remove() drops this thread's entry, and the next get() falls back to the initial false.
        isModPacket.remove();
    }
}
