// Stands in for Forge's FMLClientSetupEvent: posted on the mod bus as the client sets up.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
