/* Stand-in for the platform: a scheduled task, run by its ID. */
package com.fenvoza.framework.schedule;

public abstract class SystemTask {
    public abstract String getExtendItemID();

    public abstract String getExtendItemName();

    public abstract void execute();

    public abstract String getDefaultCronExpression();
}
