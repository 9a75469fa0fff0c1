/* Stand-in for the platform: settings, the H2 database and the registries that plug-ins fill. */
package com.fenvoza.platform;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.cache.CacheDataProvider;
import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.schedule.SystemTask;
import com.fenvoza.platform.privilege.AbstractMenuPriv;
import com.fenvoza.staticize.tag.AbstractTag;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Platform {
    public static final Map<String, CacheDataProvider> providers = new LinkedHashMap<>();
    public static final List<AbstractCoreDataUser> coreDataUsers = new ArrayList<>();
    public static final Map<String, List<Object>> actions = new LinkedHashMap<>();
    public static final Map<String, Class<?>> tags = new LinkedHashMap<>();
    public static final Map<String, FixedCodeType> codeTypes = new LinkedHashMap<>();
    public static final Map<String, AbstractProperty> properties = new LinkedHashMap<>();
    public static final Map<String, SystemTask> tasks = new LinkedHashMap<>();
    public static final Map<String, Method> methods = new LinkedHashMap<>();
    public static final List<AbstractMenuPriv> privileges = new ArrayList<>();
    public static final List<String> registered = new ArrayList<>();
    private static Properties settings;
    private static Connection conn;
    private static List<Element> descriptors;

    /** A setting from platform.properties, overridden by a -D system property of the same name. */
    public static synchronized String setting(String name) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = Platform.class.getResourceAsStream("/platform.properties")) {
                settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty(name, settings.getProperty(name));
    }

    /** Opens the database on first use and creates the platform's and each plug-in's tables. */
    public static synchronized Connection connection() {
        if (conn == null) {
            try {
                conn = DriverManager.getConnection(setting("jdbc.url"), "sa", "");
                List<String> ddl = new ArrayList<>(List.of("platform.sql"));
                for (Element plugin : descriptors()) {
                    ddl.add(text(plugin, "ddl"));
                }
                try (Statement st = conn.createStatement()) {
                    for (String file : ddl) {
                        for (String sql : resource(file).split(";")) {
                            if (!sql.isBlank()) {
                                st.execute(sql);
                            }
                        }
                    }
                }
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
        return conn;
    }

    public static String resource(String name) {
        try (InputStream in = Platform.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every plug-in descriptor (plugin.xml) on the class path, read once. */
    private static synchronized List<Element> descriptors() {
        if (descriptors != null) {
            return descriptors;
        }
        List<Element> list = new ArrayList<>();
        try {
            for (URL url : Collections.list(Platform.class.getClassLoader().getResources("plugin.xml"))) {
                try (InputStream in = url.openStream()) {
                    list.add(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        descriptors = list;
        return list;
    }

    private static String text(Element e, String tag) {
        return e.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    /** Reads each plug-in descriptor, starts the plug-in and registers its extension items. */
    public static void boot() throws Exception {
        connection();
        for (Element plugin : descriptors()) {
            ((AbstractPlugin) Class.forName(text(plugin, "class")).getDeclaredConstructor().newInstance()).start();
            registered.add("plugin " + text(plugin, "id"));
            NodeList items = plugin.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                register(Class.forName(item.getAttribute("class")), item.getAttribute("point"));
            }
        }
    }

    private static void register(Class<?> c, String point) throws Exception {
        Object o = c.getDeclaredConstructor().newInstance();
        String what;
        if (!point.isEmpty()) {
            actions.computeIfAbsent(point, k -> new ArrayList<>()).add(o);
            what = "action " + point;
        } else if (o instanceof CacheDataProvider p) {
            providers.put(p.getExtendItemID(), p);
            what = "cache provider " + p.getExtendItemID();
        } else if (o instanceof AbstractCoreDataUser u) {
            coreDataUsers.add(u);
            what = "core data user " + u.getExtendItemID();
        } else if (o instanceof AbstractTag t) {
            tags.put(t.getPrefix() + ":" + t.getTagName(), c);
            what = "tag " + t.getPrefix() + ":" + t.getTagName();
        } else if (o instanceof FixedCodeType t) {
            codeTypes.put(t.getCodeType(), t);
            what = "code type " + t.getCodeType() + " " + t.getItems().keySet();
        } else if (o instanceof AbstractMenuPriv p) {
            privileges.add(p);
            what = "menu privilege " + p.getMenuID() + " " + p.getItems().keySet();
        } else if (o instanceof AbstractProperty p) {
            properties.put(p.getExtendItemID(), p);
            what = "property " + p.getExtendItemID();
        } else if (o instanceof SystemTask t) {
            tasks.put(t.getExtendItemID(), t);
            what = "task " + t.getExtendItemID();
        } else if (o instanceof UIFacade) {
            Alias classAlias = c.getAnnotation(Alias.class);
            List<String> names = new ArrayList<>();
            for (Method m : c.getDeclaredMethods()) {
                Alias alias = m.getAnnotation(Alias.class);
                String name = alias != null ? alias.value() : classAlias == null ? null : classAlias.value() + "." + m.getName();
                if (name != null && Modifier.isPublic(m.getModifiers())) {
                    methods.put(name, m);
                    names.add(name);
                }
            }
            what = "ui " + names;
        } else {
            throw new IllegalArgumentException("no place to register " + c);
        }
        registered.add(what + " (" + c.getName() + ")");
    }
}
