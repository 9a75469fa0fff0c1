/* Stand-in for the platform: an action that adds to a page at an extension point. */
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.extend.ExtendException;

public abstract class ZhtmlExtendAction {
    public abstract boolean isUsable();

    public abstract void execute(ZhtmlContext context) throws ExtendException;
}
