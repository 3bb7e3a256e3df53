// Stand-in for the Fabric Loader API's client entrypoint. Not part of the mod.
package net.fabricmc.api;

public interface ClientModInitializer {
  void onInitializeClient();
}
