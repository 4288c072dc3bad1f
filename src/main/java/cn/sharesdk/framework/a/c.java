/*
 * Thread that stores one statistics term's new state and, only if that state changed, posts the
 * term id and a 1/0 status with the token.
 */
package cn.sharesdk.framework.a;

import java.util.HashMap;

final class c extends Thread
{
    final boolean b;
    final int a;
    final a c;

    c(a manager, int termId, boolean open)
    {
        this.c = manager;
        this.a = termId;
        this.b = open;
    }

    @Override
    public final void run()
    {
        // h.a saves the new state even when it returns false and nothing is posted.
        if (this.c.b.a(this.a, this.b))
        {
            HashMap params = new HashMap();
            params.put("key", this.c.a());
            params.put("statitermsid", Integer.valueOf(this.a));
            params.put("opentstatus", Integer.valueOf(this.b ? 1 : 0));
            this.c.a(params, "http://api.sharesdk.cn:5566/statiterm/modify", false);
        }
    }
}
