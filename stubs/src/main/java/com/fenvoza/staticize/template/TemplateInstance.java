/* Stand-in for the platform's renderer: ${Name} and ${Name.Field}, and one level of registered tags. */
package com.fenvoza.staticize.template;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.platform.Platform;
import com.fenvoza.staticize.tag.AbstractListTag;
import com.fenvoza.staticize.tag.AbstractTag;
import com.fenvoza.staticize.tag.SimpleTag;

import java.lang.reflect.Field;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateInstance {
    private static final Pattern TAG = Pattern.compile("<(\\w+:\\w+)((?:\\s+\\w+=\"[^\"]*\")*)\\s*(?:/>|>(.*?)</\\1>)",
            Pattern.DOTALL);
    private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final Pattern VAR = Pattern.compile("\\$\\{([\\w.]+)\\}");
    private final String text;
    private AbstractExecuteContext context;
    private TemplateWriter writer;

    public TemplateInstance(String text) {
        this.text = text;
    }

    public void setContext(AbstractExecuteContext context) {
        this.context = context;
    }

    public void setWriter(TemplateWriter writer) {
        this.writer = writer;
    }

    public TemplateWriter getOut() {
        return writer;
    }

    public void execute() throws Exception {
        Matcher m = TAG.matcher(text);
        int last = 0;
        while (m.find()) {
            writer.write(vars(text.substring(last, m.start())));
            last = m.end();
            Class<?> type = Platform.tags.get(m.group(1));
            if (type == null) {
                writer.write(vars(m.group()));
                continue;
            }
            AbstractTag tag = (AbstractTag) type.getDeclaredConstructor().newInstance();
            tag.init(context, this);
            Matcher a = ATTR.matcher(m.group(2));
            while (a.find()) {
                setAttribute(tag, a.group(1), vars(a.group(2)));
            }
            if (tag instanceof AbstractListTag list) {
                list.prepareData();
                for (DataRow row : list.getData()) {
                    context.addDataVariable(list.getItem(), row);
                    writer.write(vars(Objects.toString(m.group(3), "")));
                }
            } else {
                ((SimpleTag) tag).onTagStart();
            }
        }
        writer.write(vars(text.substring(last)));
    }

    private static void setAttribute(AbstractTag tag, String name, String value) throws IllegalAccessException {
        for (Class<?> c = tag.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(name)) {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    f.set(tag, t == int.class ? Integer.valueOf(value) : t == long.class ? (Object) Long.valueOf(value) : value);
                    return;
                }
            }
        }
    }

    private String vars(String part) {
        Matcher m = VAR.matcher(part);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(Objects.toString(context.eval(m.group(1)), "")));
        }
        return m.appendTail(sb).toString();
    }
}
