/* Stand-in for the platform: a template's variables, read as Name or Name.Field in any case. */
package com.fenvoza.framework.template;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;

import java.util.Map;

public abstract class AbstractExecuteContext {
    private final Mapx<String, Object> variables = new Mapx<>();
    private final boolean preview;

    protected AbstractExecuteContext(boolean preview) {
        this.preview = preview;
    }

    public boolean isPreview() {
        return preview;
    }

    public void addDataVariable(String name, Object value) {
        variables.put(name, value);
    }

    /** The value of Name or Name.Field as text; null where there is none. */
    public String eval(String expression) {
        Object v = variables;
        for (String name : expression.split("\\.")) {
            if (v instanceof DataRow row) {
                v = row.get(name);
            } else if (v instanceof Map<?, ?> map) {
                v = map.entrySet().stream().filter(e -> name.equalsIgnoreCase(String.valueOf(e.getKey())))
                        .findFirst().map(Map.Entry::getValue).orElse(null);
            } else {
                return null;
            }
        }
        return v == null ? null : v.toString();
    }

    public long evalLong(String expression) {
        String v = eval(expression);
        return v != null && v.matches("-?\\d+") ? Long.parseLong(v) : 0;
    }

    public int evalInt(String expression) {
        return (int) evalLong(expression);
    }
}
