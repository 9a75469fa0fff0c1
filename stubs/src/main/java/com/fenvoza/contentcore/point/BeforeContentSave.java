/* Stand-in for the platform: the extension point run before a content is saved, in its transaction. */
package com.fenvoza.contentcore.point;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.data.Transaction;

public abstract class BeforeContentSave {
    public abstract boolean isUsable();

    public abstract void execute(Transaction tran, IContent content);
}
