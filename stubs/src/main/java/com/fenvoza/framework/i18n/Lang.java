/* Stand-in for the platform: texts from every lang/en.properties on the class path. */
package com.fenvoza.framework.i18n;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Lang {
    private static Properties texts;

    /** The text of a key, formatted with the arguments; a missing key comes back as itself. */
    public static synchronized String get(String key, Object... args) {
        if (texts == null) {
            texts = new Properties();
            try {
                for (URL url : Collections.list(Lang.class.getClassLoader().getResources("lang/en.properties"))) {
                    try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        texts.load(in);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String text = texts.getProperty(key);
        return text == null ? key : args.length == 0 ? text : MessageFormat.format(text, args);
    }

    /** Replaces each @{key} label in a text with the key's text. */
    public static String resolve(String text) {
        Matcher m = Pattern.compile("@\\{([^}]+)\\}").matcher(text == null ? "" : text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(get(m.group(1))));
        }
        return m.appendTail(sb).toString();
    }
}
