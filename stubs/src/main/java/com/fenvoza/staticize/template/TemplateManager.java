/* Stand-in for the platform: finds a template in the working folder or among the plug-ins' resources. */
package com.fenvoza.staticize.template;

import com.fenvoza.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class TemplateManager {
    public TemplateInstance find(String file) throws IOException {
        Path path = Path.of(file);
        String text = Files.isRegularFile(path) ? Files.readString(path) : Platform.resource(file);
        if (text == null) {
            throw new IOException("no template " + file);
        }
        return new TemplateInstance(text);
    }
}
