// Stand-in for Forge's ForgeConfigSpec: config values that can be read once the spec is loaded.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private boolean loaded;

    // Forge loads a registered spec from its config file; with no file here each value keeps its default.
    public void load() {
        loaded = true;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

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
            EnumValue<E> value = new EnumValue<>(defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec();
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(T defaultValue) {
            this.value = defaultValue;
        }

        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(E defaultValue) {
            super(defaultValue);
        }
    }
}
