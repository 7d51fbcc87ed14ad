// Stand-in for Forge's ForgeConfigSpec: config values that can be read once the spec is loaded.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    private boolean loaded;

    // Forge loads a registered spec from its config file; with no file here each value keeps its default.
    public void load() {
        loaded = true;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        public Builder push(String path) {
            return this;
        }

        public Builder comment(String comment) {
            return this;
        }

        public Builder pop() {
            return this;
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E defaultValue) {
            return new EnumValue<>(spec, defaultValue);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private T value;

        ConfigValue(ForgeConfigSpec spec, T defaultValue) {
            this.spec = spec;
            this.value = defaultValue;
        }

        public T get() {
            if (!spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(ForgeConfigSpec spec, E defaultValue) {
            super(spec, defaultValue);
        }
    }
}
