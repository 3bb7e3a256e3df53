package com.prinenex.util;

import net.minecraft.class_2596;
import net.minecraft.class_310;

public class PacketUtils {
    
    /**
     * Sends a packet to the server if a network handler is available
     */
    public static void sendPacket(class_310 client, class_2596<?> packet) {
        // Without a handler the packet is dropped with no error or retry.
        if (client.method_1562() != null) {
            client.method_1562().method_52787(packet);
        }
    }
}
