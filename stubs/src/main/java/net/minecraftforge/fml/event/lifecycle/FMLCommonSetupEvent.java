// Stands in for Forge's FMLCommonSetupEvent: posted on the mod bus as the game sets up, on either side.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
