// Stand-in for Forge's RegistryObject: what DeferredRegister hands back for an entry it will register.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    RegistryObject() {
    }
}
