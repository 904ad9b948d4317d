/*
 * create() reads the file once in the private constructor and throws IOException when it cannot be
 * read. Lookups then use only the loaded copy.
 */
package com.zennorel.panasia.ui.circle.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The device's system build properties (/system/build.prop), read once when created.
 */
public class BuildProperties {
    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        // The stream is closed even when loading fails.
        try (InputStream in = new FileInputStream(new File("/system/build.prop"))) {
            properties.load(in);
        }
    }

    public static BuildProperties create() throws IOException {
        return new BuildProperties();
    }

    public String getPropertyOrDefault(String key, String defaultValue) {
        // Returns defaultValue when the key is absent from the file.
        return properties.getProperty(key, defaultValue);
    }
}
