/*
 * Loads one language's texts from the classpath, next to this class, once in the constructor. The
 * YAML file becomes a map from key to text, and the licence file becomes a UTF-8 string.
 */
package com.renlelix.historycode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * The texts of the program in one language: texts/&lt;lang&gt;.yml and texts/license_&lt;lang&gt;.txt.
 */
public class HText {

    private final Map<String, String> texts;
    private final String license;

    public HText(String lang) {
        try (InputStream texts_in = getClass().getResourceAsStream("texts/" + lang + ".yml");
             InputStream license_in = getClass().getResourceAsStream("texts/license_" + lang + ".txt")) {
            texts = new Yaml().load(texts_in);
            license = new String(license_in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error surfaces as an unchecked exception that names the language.
            throw new IllegalStateException("texts of language " + lang, e);
        }
    }

    public String get(String key) {
        // Returns null for a key that the file lacks.
        return texts.get(key);
    }

    public String license() {
        return license;
    }
}
