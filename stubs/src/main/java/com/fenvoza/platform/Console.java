/* Stand-in for the platform: the console that boots it and serves one command a line from standard input. */
package com.fenvoza.platform;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.point.BeforeContentSave;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.ui.control.TreeAction;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCSite;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

public class Console {
    public static void main(String[] args) throws Exception {
        Platform.boot();
        Platform.registered.forEach(item -> System.out.println("registered " + item));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            if (!line.isBlank()) {
                System.out.println(run(line.trim()));
            }
        }
    }

    /** Runs one command line and returns what it printed. */
    public static String run(String line) {
        String[] words = line.split("\\s+");
        try {
            return run(words[0], line.substring(words[0].length()).trim(), Arrays.copyOfRange(words, 1, words.length));
        } catch (InvocationTargetException e) {
            return "error: " + e.getCause();
        } catch (Exception e) {
            return "error: " + e;
        }
    }

    private static String run(String command, String rest, String[] args) throws Exception {
        switch (command) {
        case "site":
            SiteBL.setCurrentSite(Long.parseLong(args[0]));
            return "current site " + args[0];
        case "sql":
            return rest.toLowerCase().startsWith("select") ? new Q(rest).fetch().toString()
                    : new Q(rest).executeNoQuery() + " rows";
        case "content":
            return saveContent(pairs(args, 0));
        case "template":
            Current.begin(pairs(args, 1), null);
            return TemplateUtil.render(args[0], new InteractiveTemplate().getContext(SiteBL.getCurrentSite(), false));
        case "task":
            Platform.tasks.get(args[0]).execute();
            return "task " + args[0] + " done";
        case "export":
            return exportSite(Long.parseLong(args[0]), args[1]);
        case "import":
            return importSite(args[0], Long.parseLong(args[1]));
        case "deletesite":
            ZCSite site = SiteUtil.getDAO(Long.parseLong(args[0]));
            Transaction tran = new Transaction();
            for (AbstractCoreDataUser user : Platform.coreDataUsers) {
                user.onSiteDelete(site, tran);
            }
            tran.add(site, Transaction.DELETE_AND_BACKUP);
            return tran.commit() ? "site " + args[0] + " deleted" : "site delete failed";
        case "config":
            ZhtmlContext context = new ZhtmlContext();
            for (Object action : actions(args[0].equals("site") ? "SiteConfigUI" : "CatalogConfigUI")) {
                if (((ZhtmlExtendAction) action).isUsable()) {
                    ((ZhtmlExtendAction) action).execute(context);
                }
            }
            return context.getHtml();
        default:
            return call(command, pairs(args, 0));
        }
    }

    private static List<Object> actions(String point) {
        return Platform.actions.getOrDefault(point, List.of());
    }

    private static Mapx<String, Object> pairs(String[] args, int from) {
        Mapx<String, Object> map = new Mapx<>();
        for (String pair : Arrays.copyOfRange(args, from, args.length)) {
            int i = pair.indexOf('=');
            map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Calls a UI method with the pairs as its request and prints the response and all it bound. */
    public static String call(String alias, Mapx<String, Object> request) throws Exception {
        Method m = Platform.methods.get(alias);
        if (m == null) {
            return "unknown command " + alias;
        }
        Current.begin(request, m);
        Object[] args = new Object[m.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = m.getParameterTypes()[i];
            args[i] = type == DataGridAction.class ? new DataGridAction(request) : type.getDeclaredConstructor().newInstance();
        }
        Object result = m.invoke(m.getDeclaringClass().getDeclaredConstructor().newInstance(), args);
        UIFacade.ResponseData response = Current.getResponse();
        StringBuilder out = new StringBuilder("status=" + response.status + " message=" + response.message);
        response.forEach((k, v) -> out.append('\n').append(k).append('=').append(v));
        for (Object arg : args) {
            if (arg instanceof DataGridAction dga) {
                out.append("\ntotal=").append(dga.getTotal()).append('\n').append(dga.getData());
            } else if (arg instanceof TreeAction ta) {
                out.append("\nroot=").append(ta.getRootText()).append('\n').append(ta.getData());
            } else if (arg instanceof ZAction za) {
                out.append('\n').append(za.getHTML());
            }
        }
        return result == null ? out.toString() : out + "\n" + result;
    }

    /** Saves a new content, or the one named by ID, running each usable BeforeContentSave action in its transaction. */
    private static String saveContent(Mapx<String, Object> fields) {
        ZCContent content = new ZCContent();
        boolean isNew = !fields.containsKey("ID");
        if (isNew) {
            fields.put("ID", NoUtil.getMaxID("ContentID"));
            fields.putIfAbsent("ContentTypeID", "Article");
            fields.put("AddUser", User.getUserName());
            fields.put("AddTime", new Timestamp(System.currentTimeMillis()));
        } else {
            content.setID(Long.parseLong(fields.getString("ID")));
            if (!content.fill()) {
                return "no content " + fields.get("ID");
            }
        }
        content.setValue(fields);
        Transaction tran = new Transaction();
        for (Object action : actions("BeforeContentSave")) {
            if (((BeforeContentSave) action).isUsable()) {
                ((BeforeContentSave) action).execute(tran, content);
            }
        }
        tran.add(content, isNew ? Transaction.INSERT : Transaction.UPDATE);
        return tran.commit() ? "content " + content.getID() + " saved" : "content save failed";
    }

    /** Writes the site's ID, then each core data user's tables. */
    private static String exportSite(long siteID, String file) throws Exception {
        try (RandomAccessFile braf = new RandomAccessFile(file, "rw")) {
            braf.setLength(0);
            braf.writeLong(siteID);
            for (AbstractCoreDataUser user : Platform.coreDataUsers) {
                user.onDataExport(siteID, braf);
            }
            return "site " + siteID + " exported to " + file + " (" + braf.length() + " bytes)";
        }
    }

    /** Reads an export into a site: the file's site ID maps to the new one, each user's tables in its order. */
    private static String importSite(String file, long siteID) throws Exception {
        Mapx<String, DataTable> tables = new Mapx<>();
        Mapx<String, Mapx<String, String>> ids = new Mapx<>();
        try (RandomAccessFile braf = new RandomAccessFile(file, "r")) {
            ids.put("ZCSite.ID", new Mapx<>());
            ids.get("ZCSite.ID").put(String.valueOf(braf.readLong()), String.valueOf(siteID));
            while (braf.getFilePointer() < braf.length()) {
                String table = braf.readUTF();
                DataTable dt = CoreDataUserBL.readFromBraf(braf);
                if (tables.containsKey(table)) {
                    tables.get(table).union(dt);
                } else {
                    tables.put(table, dt);
                }
            }
        }
        StringBuilder out = new StringBuilder();
        Transaction tran = new Transaction();
        for (AbstractCoreDataUser user : Platform.coreDataUsers) {
            for (String table : user.getTableNames()) {
                DataTable dt = tables.getOrDefault(table, new DataTable());
                user.onDataImport(ids, table, dt, tran);
                out.append(table).append(": ").append(dt.getRowCount()).append(" rows\n");
            }
        }
        return out + (tran.commit() ? "imported into site " + siteID : "import failed");
    }
}
